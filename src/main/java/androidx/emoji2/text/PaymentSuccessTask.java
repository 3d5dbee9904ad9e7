/*
 * A Runnable that carries a target object and a kind number, both set once at construction and
 * both public and final.
 */
package androidx.emoji2.text;

/**
 * An outlined app lambda that the build tools moved into this library package: ObserverDispatcher's
 * pre-login payment success (kind 13) starts {@code new PaymentSuccessTask(fragment, 7)} on a thread once
 * the success sheet shows. Its body is not in the sources and nothing shows what it did, so kind 7 does
 * nothing here (README: "Left out").
 */
public final class PaymentSuccessTask implements Runnable {
    /**
     * target is untyped, so any reader must cast it to the type the caller passed.
     */
    public final Object target;
    public final int kind;

    public PaymentSuccessTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
