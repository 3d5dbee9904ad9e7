/*
 * Keeps a map from nodes to dependency lists and orders the nodes so each follows its
 * dependencies, rejecting cycles. ensureNode registers nodes and visit runs a depth-first
 * topological sort. The same four fields can instead hold providers, and get() then assembles an
 * AssetPackState from them.
 */
package app.graph;

import java.util.ArrayList;
import java.util.HashSet;

import app.assetpack.AssetPackState;
import app.assetpack.ConfigInfo;
import app.assetpack.ModuleConfig;
import app.collection.KeyedArrayMap;
import app.inject.InstanceProvider;
import app.inject.LazyFactory;
import app.pool.ObjectPool;

public final class DependencyGraph implements InstanceProvider {
    public final Object pool;
    public final Object graph;
    public final Object order;
    public final Object visiting;

    public DependencyGraph(Object pool, Object graph, Object order, Object visiting) {
        this.pool = pool;
        this.graph = graph;
        this.order = order;
        this.visiting = visiting;
    }

    public void ensureNode(Object node) {
        // An absent node is added with a null dependency list, which visit treats as having none;
        // an existing entry is kept.
        final boolean exists = ((KeyedArrayMap) graph).indexOfKey(node) >= 0;
        if (!exists) ((KeyedArrayMap) graph).put(node, null);
    }

    /**
     * Dependencies are appended to sorted before the node itself, while path holds the current
     * recursion chain, so meeting a node on it again means a cycle. Example: A depending on B
     * gives sorted [B, A]; a node already sorted is skipped, so shared dependencies appear only
     * once.
     */
    public void visit(Object node, ArrayList sorted, HashSet path) {
        if (sorted.contains(node)) return;
        if (path.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        path.add(node);
        ArrayList deps = (ArrayList) ((KeyedArrayMap) graph).getOrDefault(node, null);
        if (deps != null) {
            final int size = deps.size();
            for (int i = 0; i < size; i++) {
                visit(deps.get(i), sorted, path);
            }
        }
        path.remove(node);
        sorted.add(node);
    }

    @Override
    public Object get() {
        // pool and order are resolved immediately, while graph and visiting are only wrapped by
        // lazyOf.
        return new AssetPackState(
                ((ModuleConfig) ((InstanceProvider) pool).get()),
                LazyFactory.lazyOf((InstanceProvider) graph),
                ((ConfigInfo) ((InstanceProvider) order).get()),
                LazyFactory.lazyOf((InstanceProvider) visiting)
        );
    }

    public DependencyGraph() {
        // Starts with an ObjectPool built with 10, an empty map, list and set.
        pool = new ObjectPool(10);
        graph = new KeyedArrayMap<>();
        order = new ArrayList<>();
        visiting = new HashSet<>();
    }
}
