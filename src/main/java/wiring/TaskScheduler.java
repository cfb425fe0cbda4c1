package wiring;

import provision.InstanceProvider;

/** The scheduler a Repository runs its work on. */
public interface TaskScheduler {

    /**
     * The scheduler of CategoriaDao's second form: waits delayMillis between runs and takes its
     * target from the provider, built on first use (the provider reads the holder's fields, which
     * are assigned after this call).
     */
    static TaskScheduler create(int delayMillis, InstanceProvider provider) {
        return new Delayed(delayMillis, provider);
    }

    final class Delayed implements TaskScheduler {
        public final int delayMillis;
        private final InstanceProvider provider;
        private Object instance;

        Delayed(int delayMillis, InstanceProvider provider) {
            this.delayMillis = delayMillis;
            this.provider = provider;
        }

        /** The provider's instance, built once. */
        public synchronized Object get() {
            if (this.instance == null) {
                this.instance = this.provider.createResult();
            }
            return this.instance;
        }
    }
}
