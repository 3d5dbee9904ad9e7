package com.pelnelio.scm.application.data.database;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import app.dispatch.b0;
import app.dispatch.i_2;
import app.dispatch.y_2;

import f1.b_2;

import j1.c_2;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import l.a_2;

import vk.l_2;

import w2.d_2;

import wk.g_2;

/**
 * Builds the SCMDatabase instance from a Context, performing the builder steps inline.
 */
@SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
public final class RoomDatabaseFactory extends g_2 implements l_2 {

    public static final RoomDatabaseFactory INSTANCE = new RoomDatabaseFactory();

    public RoomDatabaseFactory() {
        super(1);
    }

    @Override
    public Object i(Object it) {
        Context context = (Context) it;
        d_2.o(context, "it");
        String databaseName = "sew_ugi.db";
        c_2 sQLiteOpenHelperFactory = new c_2();
        y_2.b_2 migrationContainer = new y_2.b_2();
        Executor executorToUse = a_2.c;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // Journal mode 3 is chosen unless the device reports low RAM, then 2; mode 3 turns on
        // write-ahead logging further down.
        i_2 builderContext = new i_2(context, databaseName, sQLiteOpenHelperFactory, migrationContainer, null, false, activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2, executorToUse, executorToUse, null, false, true, null, null, null, null, null, null);
        String packageName = SCMDatabase.class.getPackage().getName();
        String fullName = SCMDatabase.class.getCanonicalName();
        // For example, "com.pelnelio.scm.application.data.database.SCMDatabase" minus the package gives
        // "SCMDatabase", so the class loaded is SCMDatabase_Impl in the same package.
        String implSimpleName = !packageName.isEmpty() ? fullName.substring(packageName.length() + 1) : fullName;
        // Nested class dots become underscores to match generated class names.
        String implName = implSimpleName.replace('.', '_') + "_Impl";
        y_2 scmDatabaseImpl;
            try {
                Class<?> klass = Class.forName(packageName.isEmpty() ? implName : packageName + '.' + implName, true, SCMDatabase.class.getClassLoader());
                Object newInstance = klass.newInstance();
                scmDatabaseImpl = (y_2) newInstance;
            } catch (ClassNotFoundException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("cannot find implementation for ");
                String canonicalName = SCMDatabase.class.getCanonicalName();
                sb.append(canonicalName);
                sb.append(". ");
                sb.append(implName);
                sb.append(" does not exist");
                // Each reflection failure becomes an unchecked exception naming the database
                // class.
                throw new RuntimeException(sb.toString());
            } catch (IllegalAccessException e2) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Cannot access the constructor");
                String canonicalName2 = SCMDatabase.class.getCanonicalName();
                sb2.append(canonicalName2);
                throw new RuntimeException(sb2.toString());
            } catch (InstantiationException e3) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Failed to create an instance of ");
                String canonicalName3 = SCMDatabase.class.getCanonicalName();
                sb3.append(canonicalName3);
                throw new RuntimeException(sb3.toString());
            }

        y_2 impl = scmDatabaseImpl;
        // The open helper must exist before the auto-migration, converter and open-helper lookups
        // below use impl.c.
        impl.c = impl.d(builderContext);
        // No auto-migration specs are required, so this loop never runs.
        Set set = Collections.emptySet();
        y_2 baseDatabase = impl;

        BitSet specIndicesFound = new BitSet();

        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Class autoMigrationSpec = (Class) iterator.next();
            int foundIndex = -1;
            int i = builderContext.f.size() - 1;
            while (i >= 0) {
                if (autoMigrationSpec.isAssignableFrom(builderContext.f.get(i).getClass())) {
                    foundIndex = i;
                    specIndicesFound.set(i);
                    break;
                }
                i = i - 1;
            }
            if (foundIndex < 0) {
                throw new IllegalArgumentException(android.support.v4.media.c_2.n("A required auto migration spec (")
                        .append(autoMigrationSpec.getCanonicalName())
                        .append(") is missing in the database configuration.").toString());
            }
            baseDatabase.g.put(autoMigrationSpec, builderContext.f.get(foundIndex));
        }

        // Every provided spec must have been claimed by a required one; any extra spec is an
        // error.
        for (int i2 = builderContext.f.size() - 1; i2 >= 0; i2--) {
            if (!specIndicesFound.get(i2)) {
                throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
            }
        }

        // The migration list is empty, so nothing is added to the container.
        List<b_2> list = Collections.emptyList();
        Iterator<b_2> iterator3 = list.iterator();
        while (iterator3.hasNext()) {
            b_2 migration = iterator3.next();
            Map existingMigrations = Collections.unmodifiableMap(builderContext.d.a);
            Objects.requireNonNull(migration);
            if (!existingMigrations.containsKey(0)) {
                y_2.b_2 container = builderContext.d;
                b_2[] migrationArray = { migration };
                Objects.requireNonNull(container);
                int length = migrationArray.length;
                int i3 = 0;
                while (i3 < length) {
                    b_2 migration2 = migrationArray[i3];
                    Objects.requireNonNull(migration2);

                    int version = 0;
                    TreeMap targetMap = (TreeMap) container.a.get(version);
                    if (targetMap == null) {
                        targetMap = new TreeMap();
                        container.a.put(version, targetMap);
                    }

                    // A later migration for the same start and end versions replaces the earlier
                    // one, with a warning.
                    b_2 removed = (b_2) targetMap.get(version);
                    if (removed != null) {
                        StringBuilder logger = new StringBuilder();
                        logger.append("Overriding migration ");
                        logger.append(removed);
                        logger.append(" with ");
                        logger.append(migration2);
                        Log.w("ROOM", logger.toString());
                    }
                    targetMap.put(version, migration2);
                    i3++;
                }
            }
        }

        // When the helper chain holds a copying helper, it receives the configuration it needs at
        // open time.
        b0 copyOpenHelper = (b0) impl.k(b0.class, impl.c);
        if (copyOpenHelper != null) {
            copyOpenHelper.v = builderContext;
        }
        // An auto-closing open helper is not expected for this database
        if (impl.k(e1.g_2.class, impl.c) != null) {
            Objects.requireNonNull(impl.d);
            throw null;
        }
        boolean writeAheadLogging = builderContext.g == 3;
        impl.c.setWriteAheadLoggingEnabled(writeAheadLogging);
        impl.f = null;
        baseDatabase.b = builderContext.h;
        new ArrayDeque<>();
        baseDatabase.e = false;

        // No DAO requires converters, so only the check for unused provided converters can fail.
        Map<Class<?>, List<Class<?>>> requiredConvertersMap = Collections.emptyMap();
        BitSet usedConverters = new BitSet();

        for (Map.Entry<Class<?>, List<Class<?>>> entry : requiredConvertersMap.entrySet()) {
            Class<?> daoName = entry.getKey();

            for (Class<?> converterClass : entry.getValue()) {
                int foundIndex = -1;
                int index = builderContext.e.size() - 1;
                while (index >= 0) {
                    if (converterClass.isAssignableFrom(builderContext.e.get(index).getClass())) {
                        foundIndex = index;
                        usedConverters.set(index);
                        break;
                    }
                    index--;
                }
                if (foundIndex < 0) {
                    throw new IllegalArgumentException("A required type converter (" + converterClass + ") for " + daoName.getCanonicalName() + " is missing in the database configuration.");
                }

                baseDatabase.k.put(converterClass, builderContext.e.get(foundIndex));
            }
        }

        // Any converter passed to the builder but never required is rejected.
        for (int index = builderContext.e.size() - 1; index >= 0; index--) {
            if (!usedConverters.get(index)) {
                Object converter = builderContext.e.get(index);
                throw new IllegalArgumentException("Unexpected type converter " + converter + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
            }
        }

        return (SCMDatabase) impl;
    }
}
