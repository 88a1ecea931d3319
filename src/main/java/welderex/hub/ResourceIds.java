/*
 * Holds integer constants for Android resources, grouped into nested holder classes by resource
 * kind. Styleable adds arrays of attribute ids and index constants that are positions inside those
 * arrays. Nothing here computes anything: every member is a compile-time constant or a fixed
 * array.
 */
package welderex.hub;

public final class ResourceIds {
  /**
   * The private constructors here and in each nested class keep these holders from being
   * instantiated, so only their static fields are used.
   */
  private ResourceIds() {}

  /**
   * Attribute ids. Several of these values reappear inside the Styleable arrays below; for
   * example, attrA is entry 3 of styleableA.
   */
  public static final class Attr {
    public static final int attrA = 2130968631;

    /**
     * attrB and attrI through attrL are entries 5 to 9 of styleableO, in that order.
     */
    public static final int attrB = 2130969219;

    /**
     * attrC through attrH equal the first six entries of styleableG.
     */
    public static final int attrC = 2130969222;

    public static final int attrD = 2130969223;

    public static final int attrE = 2130969224;

    public static final int attrF = 2130969225;

    public static final int attrG = 2130969226;

    public static final int attrH = 2130969227;

    public static final int attrI = 2130969229;

    public static final int attrJ = 2130969230;

    public static final int attrK = 2130969231;

    public static final int attrL = 2130970234;

    private Attr() {}
  }

  public static final class StringRes {
    public static final int stringA = 2131100750;

    public static final int stringB = 2131100751;

    public static final int stringC = 2131100788;

    public static final int stringD = 2131100792;

    private StringRes() {}
  }

  /**
   * Dimension ids. dimenA to dimenG and dimenH to dimenV each form a run of consecutive values.
   */
  public static final class Dimen {
    public static final int dimenA = 2131165286;

    public static final int dimenB = 2131165287;

    public static final int dimenC = 2131165288;

    public static final int dimenD = 2131165289;

    public static final int dimenE = 2131165290;

    public static final int dimenF = 2131165291;

    public static final int dimenG = 2131165292;

    public static final int dimenH = 2131166197;

    public static final int dimenI = 2131166198;

    public static final int dimenJ = 2131166199;

    public static final int dimenK = 2131166200;

    public static final int dimenL = 2131166201;

    public static final int dimenM = 2131166202;

    public static final int dimenN = 2131166203;

    public static final int dimenO = 2131166204;

    public static final int dimenP = 2131166205;

    public static final int dimenQ = 2131166206;

    public static final int dimenR = 2131166207;

    public static final int dimenS = 2131166208;

    public static final int dimenT = 2131166209;

    public static final int dimenU = 2131166210;

    public static final int dimenV = 2131166211;

    private Dimen() {}
  }

  /**
   * Drawable ids, with drawableA to drawableL running consecutively from 2131231258.
   */
  public static final class Drawable2 {
    public static final int drawableA = 2131231258;

    public static final int drawableB = 2131231259;

    public static final int drawableC = 2131231260;

    public static final int drawableD = 2131231261;

    public static final int drawableE = 2131231262;

    public static final int drawableF = 2131231263;

    public static final int drawableG = 2131231264;

    public static final int drawableH = 2131231265;

    public static final int drawableI = 2131231266;

    public static final int drawableJ = 2131231267;

    public static final int drawableK = 2131231268;

    public static final int drawableL = 2131231269;

    private Drawable2() {}
  }

  public static final class Id {
    /**
     * idUpperA and idUpperB are declared first but are larger than idA through idZ, which ascend
     * in value. Declaration order has no effect on the constants.
     */
    public static final int idUpperA = 2131297661;

    public static final int idUpperB = 2131297671;

    public static final int idA = 2131296349;

    public static final int idB = 2131296353;

    public static final int idC = 2131296354;

    public static final int idD = 2131296361;

    public static final int idE = 2131296362;

    public static final int idF = 2131296399;

    public static final int idG = 2131296455;

    public static final int idH = 2131296539;

    public static final int idI = 2131296759;

    public static final int idJ = 2131296807;

    public static final int idK = 2131296808;

    public static final int idL = 2131296838;

    public static final int idM = 2131296865;

    public static final int idN = 2131297038;

    public static final int idO = 2131297039;

    public static final int idP = 2131297254;

    public static final int idQ = 2131297260;

    public static final int idR = 2131297261;

    public static final int idS = 2131297262;

    public static final int idT = 2131297403;

    public static final int idU = 2131297404;

    public static final int idV = 2131297630;

    public static final int idW = 2131297631;

    public static final int idX = 2131297632;

    public static final int idY = 2131297635;

    public static final int idZ = 2131297636;

    private Id() {}
  }

  public static final class Bool {
    public static final int boolA = 2131361869;

    private Bool() {}
  }

  /**
   * Layout ids. LayoutBinding inflates its layout from the separate BindingResources holder, not
   * from this one.
   */
  public static final class Layout {
    public static final int layoutA = 2131493214;

    public static final int layoutB = 2131493215;

    public static final int layoutC = 2131493222;

    public static final int layoutD = 2131493223;

    public static final int layoutE = 2131493227;

    public static final int layoutF = 2131493228;

    private Layout() {}
  }

  public static final class Theme {
    public static final int themeA = 2131886777;

    public static final int themeB = 2131886779;

    public static final int themeC = 2131886780;

    public static final int themeD = 2131889087;

    private Theme() {}
  }

  public static final class Style {
    public static final int styleA = 2131952157;

    public static final int styleB = 2131952158;

    public static final int styleC = 2131952160;

    public static final int styleD = 2131952163;

    public static final int styleE = 2131952165;

    public static final int styleF = 2131952543;

    public static final int styleG = 2131952544;

    private Style() {}
  }

  /**
   * Attribute-id arrays plus index constants into them. Each group of indexes restarts at 0, so a
   * name's value is its position inside one array, not a global id.
   */
  public static final class Styleable {
    /**
     * indexA to indexL cover 0 to 11, which matches the count of styleableZ's twelve entries.
     */
    public static final int indexA = 0;

    public static final int indexB = 1;

    public static final int indexC = 2;

    public static final int indexD = 3;

    public static final int indexE = 4;

    public static final int indexF = 5;

    public static final int indexG = 6;

    public static final int indexH = 7;

    public static final int indexI = 8;

    public static final int indexJ = 9;

    public static final int indexK = 10;

    public static final int indexL = 11;

    /**
     * indexN and indexO cover 0 and 1, which matches the count of styleableM's two entries.
     */
    public static final int indexN = 0;

    public static final int indexO = 1;

    /**
     * indexLowerB to indexLowerF cover 0 to 4, which matches the count of styleableA's five
     * entries.
     */
    public static final int indexLowerB = 0;

    public static final int indexLowerC = 1;

    public static final int indexLowerD = 2;

    public static final int indexLowerE = 3;

    public static final int indexLowerF = 4;

    /**
     * indexLowerH to indexLowerN cover 0 to 6, which matches the count of styleableG's seven
     * entries.
     */
    public static final int indexLowerH = 0;

    public static final int indexLowerI = 1;

    public static final int indexLowerJ = 2;

    public static final int indexLowerK = 3;

    public static final int indexLowerL = 4;

    public static final int indexLowerM = 5;

    public static final int indexLowerN = 6;

    /**
     * indexP to indexY cover 0 to 9, which matches the count of styleableO's ten entries.
     */
    public static final int indexP = 0;

    public static final int indexQ = 1;

    public static final int indexR = 2;

    public static final int indexS = 3;

    public static final int indexT = 4;

    public static final int indexU = 5;

    public static final int indexV = 6;

    public static final int indexW = 7;

    public static final int indexX = 8;

    public static final int indexY = 9;

    /**
     * Every array here lists its ids in ascending order. The index constants above are positions,
     * so inserting an entry shifts the position of every later one.
     */
    public static final int[] styleableA = { 16843173, 16843551, 16844359, 2130968631, 2130969361 };

    public static final int[] styleableG = { 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228 };

    public static final int[] styleableO = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969219, 2130969229, 2130969230, 2130969231, 2130970234 };

    public static final int[] styleableZ = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

    public static final int[] styleableM = { 16843173, 16844052 };

    private Styleable() {}
  }
}
