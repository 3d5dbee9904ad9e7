/*
 * Bundles several unrelated jobs behind a kind code and two untyped fields, source and target,
 * whose meaning is fixed by the constructor used. Built with a GaloisField it is a Reed-Solomon
 * encoder that caches generator polynomials in target. Built with an asset-pack state and a
 * Bundle, get() applies a session update. Kind 4 makes get() build a ContextService, and then()
 * re-sends a messenger request. Only get() branches on kind; the other methods cast source and
 * target directly, so each must be called on an instance built for its role.
 */
package app.data2;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.format.KeyFormatter;

import app.inject.InstanceProvider;

import app.measurement.MeasurementTask;

import app.pool.ObjectPool;

import app.reedsolomon.GaloisField;
import app.reedsolomon.GaloisPolynomial;

import app.resource.LinkifyHelper;

import app.rpc.MessengerRpc;

import app.tasks.TaskContinuation;
import app.tasks.TaskResult;

import app.util3.ContextService;
import app.util3.PopupSelectListener;
import app.util3.ServiceHelper;

import app.assetpack.BaseFragment;
import app.assetpack.PaymentMethodsFragment;
import app.assetpack.BillSummaryFragment;
import app.assetpack.PackInfo;
import app.assetpack.SessionInfo;
import app.assetpack.SliceInfo;
import app.assetpack.SessionUpdater;
import app.assetpack.AssetPackState;

public class SessionTask implements TaskContinuation, InstanceProvider, SessionUpdater {
    /**
     * Fixed per instance by the constructor; only get() reads it, choosing between the kind 4
     * branch and the session-update branch.
     */
    public final int kind;
    public Object source;
    public Object target;

    /**
     * Kind 3 pairs the measurement service in target with the task in source.
     */
    public SessionTask(AppMeasurementDynamiteService service, MeasurementTask task) {
        this.kind = 3;
        this.target = service;
        this.source = task;
    }

    /**
     * Returns the generator polynomial of the given degree, extending the cache in target as
     * needed. The list index equals the degree because entry 0 is the constant 1 placed by the
     * GaloisField constructor, which also guarantees a last entry to extend. Each new entry d is
     * entry d-1 times the factor {1, expTable[d-1+generatorBase]}, coefficients listed highest
     * degree first.
     */
    public GaloisPolynomial generatorPolynomial(int degree) {
        if (degree >= ((List) target).size()) {
            GaloisPolynomial lastGenerator = (GaloisPolynomial) ((List) target).get(((List) target).size() - 1);
            // Example: with only [1] cached and degree 2, d=1 appends {1, e0}, and d=2 multiplies
            // that by {1, e1}, giving {1, e0 XOR e1, e0 times e1 in the field}, where e0 and e1
            // are expTable at generatorBase and generatorBase+1.
            for (int d = ((List) target).size(); d <= degree; d++) {
                GaloisField field = (GaloisField) source;
                GaloisPolynomial factor = new GaloisPolynomial(field,
                        new int[]{1, field.expTable[d - 1 + field.generatorBase]});
                // lastGenerator = lastGenerator * factor
                if (!lastGenerator.field.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                // Schoolbook multiplication: each coefficient pair is multiplied in the field and
                // XOR-accumulated into product[i+j], XOR serving as field addition; the product
                // has left+right-1 coefficients.
                if (!lastGenerator.isZero() && !factor.isZero()) {
                    int[] leftCoefficients = lastGenerator.coefficients;
                    int leftLength = leftCoefficients.length;
                    int[] rightCoefficients = factor.coefficients;
                    int rightLength = rightCoefficients.length;
                    int[] product = new int[leftLength + rightLength - 1];
                    for (int i = 0; i < leftLength; i++) {
                        int leftCoefficient = leftCoefficients[i];
                        for (int j = 0; j < rightLength; j++) {
                            product[i + j] = lastGenerator.field.multiply(leftCoefficient, rightCoefficients[j])
                                    ^ product[i + j];
                        }
                    }
                    lastGenerator = new GaloisPolynomial(lastGenerator.field, product);
                } else {
                    // If either operand is zero the product is the field's zero polynomial.
                    lastGenerator = lastGenerator.field.zero;
                }
                ((List) target).add(lastGenerator);
            }
        }
        // After extension the cache holds at least degree+1 entries, so this index is in range.
        return (GaloisPolynomial) ((List) target).get(degree);
    }

    /**
     * Overwrites the last ecBytes slots of toEncode with check symbols computed from the leading
     * data symbols, in place. Throws when ecBytes is 0 or when no data symbols remain before the
     * check slots. Example: length 10 with ecBytes 4 leaves dataBytes 6, and slots 6 to 9 receive
     * the check symbols.
     */
    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GaloisPolynomial generator = generatorPolynomial(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        // Multiplying by x^ecBytes with coefficient 1 shifts the data up by ecBytes degrees,
        // leaving the low terms free for the remainder.
        GaloisPolynomial infoArray = new GaloisPolynomial((GaloisField) source, infoCoefficients).multiplyByMonomial(ecBytes, 1);
        // polynomial long division of infoArray by generator; the remainder gives the EC bytes
        if (!infoArray.field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GaloisPolynomial quotient = infoArray.field.zero;
        int leadingTerm = generator.getCoefficient(generator.getDegree());
        GaloisField field = infoArray.field;
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        // The inverse of the leading coefficient is read from expTable at size-1-log(lead), the
        // exponent that sums with log(lead) to size-1.
        int inverseLeadingTerm = field.expTable[field.size - field.logTable[leadingTerm] - 1];
        GaloisPolynomial remainderPoly;
        GaloisPolynomial term;
        // Each step cancels the remainder's leading term by subtracting the generator scaled by
        // that coefficient times the inverse and shifted by the degree gap; the loop stops once
        // the remainder's degree drops below the generator's or it becomes zero.
        for (remainderPoly = infoArray;
             remainderPoly.getDegree() >= generator.getDegree() && !remainderPoly.isZero();
             remainderPoly = remainderPoly.addOrSubtract(term)) {
            int degreeDifference = remainderPoly.getDegree() - generator.getDegree();
            int scale = infoArray.field.multiply(remainderPoly.getCoefficient(remainderPoly.getDegree()), inverseLeadingTerm);
            term = generator.multiplyByMonomial(degreeDifference, scale);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisPolynomial monomial;
            // The quotient gathers each scale·x^gap term as a highest-first coefficient array, but
            // only the remainder is read afterwards.
            if (scale == 0) {
                monomial = infoArray.field.zero;
            } else {
                int[] monomialCoefficients = new int[degreeDifference + 1];
                monomialCoefficients[0] = scale;
                monomial = new GaloisPolynomial(infoArray.field, monomialCoefficients);
            }
            quotient = quotient.addOrSubtract(monomial);
        }
        GaloisPolynomial[] divisionResult = {quotient, remainderPoly};
        int[] remainder = divisionResult[1].coefficients;
        // The remainder can have fewer than ecBytes coefficients when its top terms vanish; those
        // leading slots are zeroed so the check symbols stay right-aligned. Example: ecBytes 4 and
        // a 3-coefficient remainder zero slot dataBytes and copy into the last three slots.
        int numZeroCoefficients = ecBytes - remainder.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(remainder, 0, toEncode, dataBytes + numZeroCoefficients, remainder.length);
    }

    /**
     * Returns target when toSearch is true and source otherwise; on a kind 1 instance both are the
     * HashMaps created by that constructor.
     */
    public Map select(boolean toSearch) {
        return (Map) (toSearch ? target : source);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 4:
                // Kind 4 takes the context from source and resolves target's provider to obtain
                // the ServiceHelper.
                return new ContextService(
                        ((PopupSelectListener) source).getContext(),
                        (ServiceHelper) ((InstanceProvider) target).get()
                );
            // Every other kind treats source as the asset-pack state and target as the update
            // Bundle, and returns a Boolean: false for a session_id of 0, which getInt also
            // returns when the key is absent, otherwise true.
            default:
                AssetPackState state = (AssetPackState) source;
                Bundle bundle = (Bundle) target;
                int currentSessionId = bundle.getInt("session_id");
                if (currentSessionId == 0) {
                    return false;
                }
                Integer sessionId = currentSessionId;
                // A known session is updated in place; an unknown one is built from the bundle and
                // registered in state.sessions.
                if (state.sessions.containsKey(sessionId)) {
                    SessionInfo sessionState = state.getSession(currentSessionId);
                    int status = bundle.getInt(KeyFormatter.packKey("status", sessionState.packState.name));
                    int sessionStatus = sessionState.packState.status;
                    // A stale update leaves the stored status unchanged and re-sends the
                    // notification matching the stored status 4, 5 or 6; any other stored status
                    // is only logged.
                    if (BaseFragment.isStaleUpdate(sessionStatus, status)) {
                        AssetPackState.logger.info(
                                "Found stale update for session %s with status %d.", sessionId, sessionStatus);
                        String stalePackName = sessionState.packState.name;
                        sessionStatus = sessionState.packState.status;
                        if (sessionStatus == 4) {
                            ((PaymentMethodsFragment) state.service.get()).notifyPackSession(currentSessionId, stalePackName);
                        } else if (sessionStatus == 5) {
                            ((PaymentMethodsFragment) state.service.get()).notifySession(currentSessionId);
                        } else if (sessionStatus == 6) {
                            ((PaymentMethodsFragment) state.service.get()).notifyPacks(Arrays.asList(stalePackName));
                        }
                    } else {
                        // Otherwise the bundle's status replaces the stored one before it is
                        // classified.
                        sessionState.packState.status = status;
                        // A terminal status hands an ObjectPool task for this session to
                        // state.execute and tells the pack listener the pack finished; slices are
                        // not examined.
                        if (BaseFragment.isTerminalStatus(status)) {
                            state.execute(new ObjectPool(state, currentSessionId));
                            PackInfo updateInfo = sessionState.packState;
                            state.packListener.onPackFinished(updateInfo.name);
                        } else {
                            PackInfo updateInfo = sessionState.packState;
                            // For a non-terminal status, each slice's chunk_intents list is read,
                            // and a chunk is marked available when the intent at the same index is
                            // present and has data. Index i addresses the chunks recorded when the
                            // session was created, so the list may not be longer than that;
                            // availability is only ever set here, never cleared.
                            for (SliceInfo chunkState : (List<SliceInfo>) updateInfo.slices) {
                                updateInfo = sessionState.packState;
                                List<Intent> chunkIntents = bundle.getParcelableArrayList(
                                        KeyFormatter.sliceKey("chunk_intents", updateInfo.name, chunkState.sliceId)
                                );
                                if (chunkIntents != null) {
                                    for (int i = 0; i < chunkIntents.size(); i++) {
                                        if (chunkIntents.get(i) != null && chunkIntents.get(i).getData() != null) {
                                            ((BillSummaryFragment) chunkState.chunks.get(i)).available = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A new session reads the pack name, version, version tag, status and total
                    // byte count from keys built by packKey.
                    String pack = AssetPackState.getPackName(bundle);
                    long metaVersion = bundle.getLong(KeyFormatter.packKey("pack_version", pack));
                    String metaVersionTag = bundle.getString(KeyFormatter.packKey("pack_version_tag", pack), "");
                    int metaStatus = bundle.getInt(KeyFormatter.packKey("status", pack));
                    long metaTotalBytes = bundle.getLong(KeyFormatter.packKey("total_bytes_to_download", pack));

                    List<String> sliceIds = bundle.getStringArrayList(KeyFormatter.packKey("slice_ids", pack));
                    List<SliceInfo> chunkDetailsList = new ArrayList<>();
                    // Missing slice_ids or chunk_intents lists count as empty, so a pack may
                    // register with no slices or a slice with no chunks; each intent slot becomes
                    // a chunk whose first availability is whether that intent is non-null.
                    for (String sliceId : sliceIds == null ? Collections.<String>emptyList() : sliceIds) {
                        List<Intent> chunkIntents = bundle.getParcelableArrayList(
                                KeyFormatter.sliceKey("chunk_intents", pack, sliceId));
                        List<BillSummaryFragment> intents = new ArrayList<>();
                        for (Intent intent : chunkIntents == null ? Collections.<Intent>emptyList() : chunkIntents) {
                            intents.add(new BillSummaryFragment(intent != null));
                        }
                        String hash = bundle.getString(KeyFormatter.sliceKey("uncompressed_hash_sha256", pack, sliceId));
                        long size = bundle.getLong(KeyFormatter.sliceKey("uncompressed_size", pack, sliceId));
                        // patch_format defaults to 0, and compression_format, also defaulting to
                        // 0, is read only in that case.
                        int patchFormat = bundle.getInt(KeyFormatter.sliceKey("patch_format", pack, sliceId), 0);
                        // a patched slice carries no compression format
                        SliceInfo details =
                                new SliceInfo(sliceId, hash, size, intents,
                                        patchFormat != 0
                                                ? 0
                                                : bundle.getInt(KeyFormatter.sliceKey("compression_format", pack, sliceId), 0),
                                        patchFormat);
                        chunkDetailsList.add(details);
                    }

                    PackInfo updateInfo = new PackInfo(pack, metaVersion, metaStatus, metaTotalBytes,
                            chunkDetailsList,
                            metaVersionTag);
                    // The session also records app_version_code from the bundle and is stored
                    // under the boxed session id.
                    SessionInfo sessionState = new SessionInfo(currentSessionId, bundle.getInt("app_version_code"), updateInfo);
                    state.sessions.put(sessionId, sessionState);
                }
                // Stale, updated and newly created sessions all reach this true.
                return true;
        }
    }

    /**
     * General constructor: the caller chooses the kind and what source and target hold.
     */
    public SessionTask(Object source, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    /**
     * Only kind 1 receives two empty HashMaps, the ones select returns; any other kind leaves
     * source and target null.
     */
    public SessionTask(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                source = new HashMap();
                target = new HashMap();
                break;
        }
    }

    /**
     * Seeds the generator cache with the degree-0 polynomial 1, which generatorPolynomial needs
     * for its index-equals-degree rule.
     */
    public SessionTask(GaloisField field) {
        this.kind = 6;
        this.source = field;
        this.target = new ArrayList();
        ((List<GaloisPolynomial>) this.target).add(new GaloisPolynomial(field, new int[]{1}));
    }

    @Override
    public Object then(TaskResult task) {
        MessengerRpc tmp = (MessengerRpc) source;
        Bundle bundle = (Bundle) target;
        // A null client fails here, before the task is inspected.
        Objects.requireNonNull(tmp);

        if (task.isSuccessful()) {
            Bundle resultBundle = (Bundle) task.getResult();
            if (resultBundle != null && resultBundle.containsKey("google.messenger")) {
                task = tmp.sendRequest(bundle).continueWithTask(Runnable::run, LinkifyHelper.INSTANCE);
            }
        }

        return task;
    }
}
