/*
 * Groups int constants by kind into nested holder classes. Each holder and the outer class have
 * only a private constructor, so the values are read purely as static fields. Every field is
 * static final with a literal, making it a compile-time constant: Java copies the value into each
 * class that reads it, so changing a number needs those readers recompiled. Such constants can
 * also serve as switch case labels. The holders' value ranges rise in declaration order, from Attr
 * lowest to Style highest.
 */
package welderex.hub;

public final class Resources3 {

    /**
     * Holds a single constant whose value is lower than any other in this class.
     */
    public static final class Attr {

        public static final int attr_a = 2130969611;

        private Attr() {
        }
    }

    /**
     * Holds forty-one consecutive values: color_a to color_z take 2131100654 to 2131100679, then
     * color_A to color_O continue from 2131100680 to 2131100694. So the lowercase names come first
     * numerically even though the uppercase ones are declared first.
     */
    public static final class Color2 {

        /**
         * Equals color_z + 1; the uppercase names carry on the lowercase run.
         */
        public static final int color_A = 2131100680;
        public static final int color_B = 2131100681;
        public static final int color_C = 2131100682;
        public static final int color_D = 2131100683;
        public static final int color_E = 2131100684;
        public static final int color_F = 2131100685;
        public static final int color_G = 2131100686;
        public static final int color_H = 2131100687;
        public static final int color_I = 2131100688;
        public static final int color_J = 2131100689;
        public static final int color_K = 2131100690;
        public static final int color_L = 2131100691;
        public static final int color_M = 2131100692;
        public static final int color_N = 2131100693;
        public static final int color_O = 2131100694;
        /**
         * Lowest value in this holder; a lowercase name sits at its letter's alphabet position
         * minus one from here, so color_e is 2131100654 + 4 = 2131100658.
         */
        public static final int color_a = 2131100654;
        public static final int color_b = 2131100655;
        public static final int color_c = 2131100656;
        public static final int color_d = 2131100657;
        public static final int color_e = 2131100658;
        public static final int color_f = 2131100659;
        public static final int color_g = 2131100660;
        public static final int color_h = 2131100661;
        public static final int color_i = 2131100662;
        public static final int color_j = 2131100663;
        public static final int color_k = 2131100664;
        public static final int color_l = 2131100665;
        public static final int color_m = 2131100666;
        public static final int color_n = 2131100667;
        public static final int color_o = 2131100668;
        public static final int color_p = 2131100669;
        public static final int color_q = 2131100670;
        public static final int color_r = 2131100671;
        public static final int color_s = 2131100672;
        public static final int color_t = 2131100673;
        public static final int color_u = 2131100674;
        public static final int color_v = 2131100675;
        public static final int color_w = 2131100676;
        public static final int color_x = 2131100677;
        public static final int color_y = 2131100678;
        public static final int color_z = 2131100679;

        private Color2() {
        }
    }

    /**
     * Holds forty-two consecutive values: dimen_a to dimen_z cover 2131165953 to 2131165978, and
     * dimen_A to dimen_P continue from 2131165979 to 2131165994.
     */
    public static final class Dimen {

        public static final int dimen_A = 2131165979;
        public static final int dimen_B = 2131165980;
        public static final int dimen_C = 2131165981;
        public static final int dimen_D = 2131165982;
        public static final int dimen_E = 2131165983;
        public static final int dimen_F = 2131165984;
        public static final int dimen_G = 2131165985;
        public static final int dimen_H = 2131165986;
        public static final int dimen_I = 2131165987;
        public static final int dimen_J = 2131165988;
        public static final int dimen_K = 2131165989;
        public static final int dimen_L = 2131165990;
        public static final int dimen_M = 2131165991;
        public static final int dimen_N = 2131165992;
        public static final int dimen_O = 2131165993;
        public static final int dimen_P = 2131165994;
        /**
         * Base of the run; dimen_x, the 24th letter, is dimen_a + 23 = 2131165976.
         */
        public static final int dimen_a = 2131165953;
        public static final int dimen_b = 2131165954;
        public static final int dimen_c = 2131165955;
        public static final int dimen_d = 2131165956;
        public static final int dimen_e = 2131165957;
        public static final int dimen_f = 2131165958;
        public static final int dimen_g = 2131165959;
        public static final int dimen_h = 2131165960;
        public static final int dimen_i = 2131165961;
        public static final int dimen_j = 2131165962;
        public static final int dimen_k = 2131165963;
        public static final int dimen_l = 2131165964;
        public static final int dimen_m = 2131165965;
        public static final int dimen_n = 2131165966;
        public static final int dimen_o = 2131165967;
        public static final int dimen_p = 2131165968;
        public static final int dimen_q = 2131165969;
        public static final int dimen_r = 2131165970;
        public static final int dimen_s = 2131165971;
        public static final int dimen_t = 2131165972;
        public static final int dimen_u = 2131165973;
        public static final int dimen_v = 2131165974;
        public static final int dimen_w = 2131165975;
        public static final int dimen_x = 2131165976;
        public static final int dimen_y = 2131165977;
        public static final int dimen_z = 2131165978;

        private Dimen() {
        }
    }

    /**
     * Holds four consecutive values, drawable_a to drawable_d at 2131231204 to 2131231207.
     */
    public static final class Drawable2 {

        public static final int drawable_a = 2131231204;
        public static final int drawable_b = 2131231205;
        public static final int drawable_c = 2131231206;
        public static final int drawable_d = 2131231207;

        private Drawable2() {
        }
    }

    /**
     * Unlike the other holders, these values do not form one contiguous run. id_a and id_b are
     * adjacent, id_c jumps to 2131296388, and later names leap by more than a hundred (id_d
     * 2131296510, id_o 2131297181). Alphabetical order still matches numeric order.
     */
    public static final class Id {

        /**
         * Equals id_z + 1 and is the largest value here; the run from id_f to id_k skips
         * 2131296606.
         */
        public static final int id_A = 2131297666;
        public static final int id_a = 2131296383;
        public static final int id_b = 2131296384;
        public static final int id_c = 2131296388;
        public static final int id_d = 2131296510;
        public static final int id_e = 2131296530;
        public static final int id_f = 2131296601;
        public static final int id_g = 2131296602;
        public static final int id_h = 2131296603;
        public static final int id_i = 2131296604;
        public static final int id_j = 2131296605;
        public static final int id_k = 2131296607;
        public static final int id_l = 2131296652;
        public static final int id_m = 2131296799;
        public static final int id_n = 2131296800;
        public static final int id_o = 2131297181;
        public static final int id_p = 2131297182;
        public static final int id_q = 2131297191;
        public static final int id_r = 2131297270;
        public static final int id_s = 2131297502;
        public static final int id_t = 2131297503;
        public static final int id_u = 2131297514;
        public static final int id_v = 2131297515;
        public static final int id_w = 2131297662;
        public static final int id_x = 2131297663;
        public static final int id_y = 2131297664;
        public static final int id_z = 2131297665;

        private Id() {
        }
    }

    /**
     * Holds eight consecutive values, layout_a to layout_h at 2131493172 to 2131493179.
     */
    public static final class Layout {

        public static final int layout_a = 2131493172;
        public static final int layout_b = 2131493173;
        public static final int layout_c = 2131493174;
        public static final int layout_d = 2131493175;
        public static final int layout_e = 2131493176;
        public static final int layout_f = 2131493177;
        public static final int layout_g = 2131493178;
        public static final int layout_h = 2131493179;

        private Layout() {
        }
    }

    /**
     * Private, and not called anywhere in this class, so Resources3 has no instances and only
     * namespaces its holders.
     */
    private Resources3() {
    }

    /**
     * Holds thirty consecutive values: strings_a to strings_z cover 2131886868 to 2131886893, and
     * strings_A to strings_D continue at 2131886894 to 2131886897.
     */
    public static final class Strings {

        public static final int strings_A = 2131886894;
        public static final int strings_B = 2131886895;
        public static final int strings_C = 2131886896;
        public static final int strings_D = 2131886897;
        public static final int strings_a = 2131886868;
        public static final int strings_b = 2131886869;
        public static final int strings_c = 2131886870;
        public static final int strings_d = 2131886871;
        public static final int strings_e = 2131886872;
        public static final int strings_f = 2131886873;
        public static final int strings_g = 2131886874;
        public static final int strings_h = 2131886875;
        public static final int strings_i = 2131886876;
        public static final int strings_j = 2131886877;
        public static final int strings_k = 2131886878;
        public static final int strings_l = 2131886879;
        public static final int strings_m = 2131886880;
        public static final int strings_n = 2131886881;
        public static final int strings_o = 2131886882;
        public static final int strings_p = 2131886883;
        public static final int strings_q = 2131886884;
        public static final int strings_r = 2131886885;
        public static final int strings_s = 2131886886;
        public static final int strings_t = 2131886887;
        public static final int strings_u = 2131886888;
        public static final int strings_v = 2131886889;
        public static final int strings_w = 2131886890;
        public static final int strings_x = 2131886891;
        public static final int strings_y = 2131886892;
        public static final int strings_z = 2131886893;

        private Strings() {
        }
    }

    /**
     * Holds eight consecutive values, style_a to style_h at 2131952885 to 2131952892, the highest
     * numbers in this class.
     */
    public static final class Style {

        public static final int style_a = 2131952885;
        public static final int style_b = 2131952886;
        public static final int style_c = 2131952887;
        public static final int style_d = 2131952888;
        public static final int style_e = 2131952889;
        public static final int style_f = 2131952890;
        public static final int style_g = 2131952891;
        public static final int style_h = 2131952892;

        private Style() {
        }
    }
}
