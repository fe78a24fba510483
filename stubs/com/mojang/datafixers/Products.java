// Stand-in for DataFixerUpper (com.mojang.datafixers.Products): field groups returned by Instance#group.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.datafixers.util.Function13;
import java.util.List;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {
    }

    public static final class P3<F extends K1, T1, T2, T3> {
        private final List<App<F, ?>> fields;

        public P3(List<App<F, ?>> fields) {
            this.fields = fields;
        }

        public <R> App<F, R> apply(Applicative<F> instance,
                                   Function3<T1, T2, T3, R> function) {
            // Hands every field to one combine call as an Object array and casts each by position;
            // DataFixerUpper's products keep each field typed and fold them through the
            // applicative's ap methods.
            return instance.combine(fields, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }

    public static final class P4<F extends K1, T1, T2, T3, T4> {
        private final List<App<F, ?>> fields;

        public P4(List<App<F, ?>> fields) {
            this.fields = fields;
        }

        public <R> App<F, R> apply(Applicative<F> instance,
                                   Function4<T1, T2, T3, T4, R> function) {
            return instance.combine(fields, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    public static final class P7<F extends K1, T1, T2, T3, T4, T5, T6, T7> {
        private final List<App<F, ?>> fields;

        public P7(List<App<F, ?>> fields) {
            this.fields = fields;
        }

        public <R> App<F, R> apply(Applicative<F> instance,
                                   Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return instance.combine(fields, a -> function.apply(
                (T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5],
                (T7) a[6]));
        }
    }

    public static final class P8<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8> {
        private final List<App<F, ?>> fields;

        public P8(List<App<F, ?>> fields) {
            this.fields = fields;
        }

        public <R> App<F, R> apply(Applicative<F> instance,
                                   Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return instance.combine(fields, a -> function.apply(
                (T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5],
                (T7) a[6], (T8) a[7]));
        }
    }

    public static final class P13<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> {
        private final List<App<F, ?>> fields;

        public P13(List<App<F, ?>> fields) {
            this.fields = fields;
        }

        public <R> App<F, R> apply(Applicative<F> instance,
                                   Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> function) {
            return instance.combine(fields, a -> function.apply(
                (T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5],
                (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11],
                (T13) a[12]));
        }
    }
}
