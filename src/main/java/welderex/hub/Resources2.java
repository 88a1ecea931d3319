/*
 * Holds fixed integer constants grouped into eleven nested final classes, one per kind named on
 * the class. None can be instantiated, because every constructor is private. Most holders are flat
 * lists of single values. Styleable instead pairs twelve int arrays with index constants that give
 * positions within those arrays. Several Styleable arrays repeat the exact values declared in
 * Attr, so an Attr value and its array entries must change together or they fall out of step.
 */
package welderex.hub;

public final class Resources2
{


	/**
	 * The private constructor keeps this holder from being instantiated; only its nested classes
	 * carry values.
	 */
	private Resources2()
	{
		
	}

	/**
	 * Attribute values are split into an upper and a lower series. Within each series the values
	 * rise from A to Z, and every lower value is below attrUpperA.
	 */
	public static final class Attr
	{

		/**
		 * attrs4 holds attrUpperA through attrUpperF after one smaller value, and attrs12 is
		 * exactly attrUpperU through attrUpperZ.
		 */
		public static final int
			attrUpperA = 2130969374,
			attrUpperB = 2130969375,
			attrUpperC = 2130969376,
			attrUpperD = 2130969429,
			attrUpperE = 2130969446,
			attrUpperF = 2130969447,
			attrUpperG = 2130969470,
			attrUpperH = 2130969472,
			attrUpperI = 2130969767,
			attrUpperJ = 2130969818,
			attrUpperK = 2130969885,
			attrUpperL = 2130969886,
			attrUpperM = 2130969940,
			attrUpperN = 2130969978,
			attrUpperO = 2130969982,
			attrUpperP = 2130969983,
			attrUpperQ = 2130970157,
			attrUpperR = 2130970209,
			attrUpperS = 2130970234,
			attrUpperT = 2130970235,
			attrUpperU = 2130970255,
			attrUpperV = 2130970256,
			attrUpperW = 2130970257,
			attrUpperX = 2130970258,
			attrUpperY = 2130970259,
			attrUpperZ = 2130970260;
			
		/**
		 * attrs11 includes attrLowerE, F and G; attrs10 includes attrLowerS through attrLowerX in
		 * order; attrs6 includes attrLowerI, P, Q and R.
		 */
		public static final int
			attrLowerA = 2130968631,
			attrLowerB = 2130968783,
			attrLowerC = 2130968845,
			attrLowerD = 2130968959,
			attrLowerE = 2130969151,
			attrLowerF = 2130969152,
			attrLowerG = 2130969153,
			attrLowerH = 2130969175,
			attrLowerI = 2130969219,
			attrLowerJ = 2130969222,
			attrLowerK = 2130969223,
			attrLowerL = 2130969224,
			attrLowerM = 2130969225,
			attrLowerN = 2130969226,
			attrLowerO = 2130969227,
			attrLowerP = 2130969229,
			attrLowerQ = 2130969230,
			attrLowerR = 2130969231,
			attrLowerS = 2130969241,
			attrLowerT = 2130969242,
			attrLowerU = 2130969243,
			attrLowerV = 2130969244,
			attrLowerW = 2130969245,
			attrLowerX = 2130969246,
			attrLowerY = 2130969252,
			attrLowerZ = 2130969360;

		private Attr()
		{
		}
	}
	

	/**
	 * Five consecutive values, each one above the last.
	 */
	public static final class Bool
	{
		public static final int flag1 = 2131034114;
		public static final int flag2 = 2131034115;
		public static final int flag3 = 2131034116;
		public static final int flag4 = 2131034117;
		public static final int flag5 = 2131034118;

		private Bool()
		{
		}
	}

	/**
	 * Values rise with the number in the name but are not contiguous. For example, color3 is
	 * 2131099887 and color4 is 2131099889, so a new entry cannot be assumed to equal the previous
	 * value plus one.
	 */
	public static final class Color2
	{
		public static final int color1 = 2131099885;
		public static final int color2 = 2131099886;
		public static final int color3 = 2131099887;
		public static final int color4 = 2131099889;
		public static final int color5 = 2131099890;
		public static final int color6 = 2131099891;
		public static final int color7 = 2131099892;
		public static final int color8 = 2131099893;
		public static final int color9 = 2131099894;
		public static final int color10 = 2131100750;
		public static final int color11 = 2131100751;
		public static final int color12 = 2131100752;
		public static final int color13 = 2131100776;
		public static final int color14 = 2131100788;
		public static final int color15 = 2131100791;
		public static final int color16 = 2131100792;
		public static final int color17 = 2131100847;
		public static final int color18 = 2131100848;
		public static final int color19 = 2131100849;
		public static final int color20 = 2131100850;
		public static final int color21 = 2131100851;
		public static final int color22 = 2131100852;
		public static final int color23 = 2131100853;
		public static final int color24 = 2131100854;
		public static final int color25 = 2131100855;
		public static final int color26 = 2131100856;

		private Color2()
		{
		}
	}

	/**
	 * Name numbers here do not follow value order: dimen35 (2131166202) lies between dimen25
	 * (2131166201) and dimen26 (2131166203).
	 */
	public static final class Dimen
	{

		public static final int dimen1 = 2131165286;
		public static final int dimen2 = 2131165287;
		public static final int dimen3 = 2131165288;
		public static final int dimen4 = 2131165289;
		public static final int dimen5 = 2131165290;
		public static final int dimen6 = 2131165291;
		public static final int dimen7 = 2131165292;
		public static final int dimen8 = 2131165301;
		public static final int dimen9 = 2131165302;
		public static final int dimen10 = 2131165304;
		public static final int dimen11 = 2131165305;
		public static final int dimen12 = 2131165306;
		public static final int dimen13 = 2131165310;
		public static final int dimen14 = 2131165311;
		public static final int dimen15 = 2131165312;
		public static final int dimen16 = 2131165313;
		public static final int dimen17 = 2131165314;
		public static final int dimen18 = 2131165315;
		public static final int dimen19 = 2131165316;
		public static final int dimen20 = 2131165317;
		public static final int dimen21 = 2131166197;
		public static final int dimen22 = 2131166198;
		public static final int dimen23 = 2131166199;
		public static final int dimen24 = 2131166200;
		public static final int dimen25 = 2131166201;
		public static final int dimen26 = 2131166203;
		public static final int dimen27 = 2131166204;
		public static final int dimen28 = 2131166205;
		public static final int dimen29 = 2131166206;
		public static final int dimen30 = 2131166207;
		public static final int dimen31 = 2131166208;
		public static final int dimen32 = 2131166209;
		public static final int dimen33 = 2131166210;
		public static final int dimen34 = 2131166211;
		public static final int dimen35 = 2131166202;

		private Dimen()
		{
		}
	}

	/**
	 * drawable1 to drawable12 are consecutive, and drawable13 to drawable19 form a second
	 * consecutive run.
	 */
	public static final class Drawable2
	{

		public static final int drawable1 = 2131231258;
		public static final int drawable2 = 2131231259;
		public static final int drawable3 = 2131231260;
		public static final int drawable4 = 2131231261;
		public static final int drawable5 = 2131231262;
		public static final int drawable6 = 2131231263;
		public static final int drawable7 = 2131231264;
		public static final int drawable8 = 2131231265;
		public static final int drawable9 = 2131231266;
		public static final int drawable10 = 2131231267;
		public static final int drawable11 = 2131231268;
		public static final int drawable12 = 2131231269;
		public static final int drawable13 = 2131231329;
		public static final int drawable14 = 2131231330;
		public static final int drawable15 = 2131231331;
		public static final int drawable16 = 2131231332;
		public static final int drawable17 = 2131231333;
		public static final int drawable18 = 2131231334;
		public static final int drawable19 = 2131231335;

		private Drawable2()
		{
		}
	}

	/**
	 * Name order and value order differ: id17 through id42 all have smaller values than id1
	 * through id16, and each run ascends on its own.
	 */
	public static final class Ids
	{

		public static final int id1 = 2131297262;
		public static final int id2 = 2131297399;
		public static final int id3 = 2131297403;
		public static final int id4 = 2131297404;
		public static final int id5 = 2131297581;
		public static final int id6 = 2131297590;
		public static final int id7 = 2131297630;
		public static final int id8 = 2131297631;
		public static final int id9 = 2131297632;
		public static final int id10 = 2131297635;
		public static final int id11 = 2131297636;
		public static final int id12 = 2131297661;
		public static final int id13 = 2131297671;
		public static final int id14 = 2131297687;
		public static final int id15 = 2131297699;
		public static final int id16 = 2131297891;
		public static final int id17 = 2131296338;
		public static final int id18 = 2131296349;
		public static final int id19 = 2131296353;
		public static final int id20 = 2131296354;
		public static final int id21 = 2131296361;
		public static final int id22 = 2131296362;
		public static final int id23 = 2131296399;
		public static final int id24 = 2131296455;
		public static final int id25 = 2131296456;
		public static final int id26 = 2131296512;
		public static final int id27 = 2131296539;
		public static final int id28 = 2131296682;
		public static final int id29 = 2131296684;
		public static final int id30 = 2131296759;
		public static final int id31 = 2131296807;
		public static final int id32 = 2131296808;
		public static final int id33 = 2131296838;
		public static final int id34 = 2131296865;
		public static final int id35 = 2131297031;
		public static final int id36 = 2131297038;
		public static final int id37 = 2131297039;
		public static final int id38 = 2131297174;
		public static final int id39 = 2131297253;
		public static final int id40 = 2131297254;
		public static final int id41 = 2131297260;
		public static final int id42 = 2131297261;

		private Ids()
		{
		}
	}

	/**
	 * Of these seven values, layout3 to layout6 are consecutive.
	 */
	public static final class Layout
	{

		public static final int layout1 = 2131361797;
		public static final int layout2 = 2131361802;
		public static final int layout3 = 2131361804;
		public static final int layout4 = 2131361805;
		public static final int layout5 = 2131361806;
		public static final int layout6 = 2131361807;
		public static final int layout7 = 2131361869;

		private Layout()
		{
		}
	}

	/**
	 * Fifteen consecutive values, mipmap1 to mipmap15.
	 */
	public static final class Mipmap
	{

		public static final int mipmap1 = 2131493214;
		public static final int mipmap2 = 2131493215;
		public static final int mipmap3 = 2131493216;
		public static final int mipmap4 = 2131493217;
		public static final int mipmap5 = 2131493218;
		public static final int mipmap6 = 2131493219;
		public static final int mipmap7 = 2131493220;
		public static final int mipmap8 = 2131493221;
		public static final int mipmap9 = 2131493222;
		public static final int mipmap10 = 2131493223;
		public static final int mipmap11 = 2131493224;
		public static final int mipmap12 = 2131493225;
		public static final int mipmap13 = 2131493226;
		public static final int mipmap14 = 2131493227;
		public static final int mipmap15 = 2131493228;

		private Mipmap()
		{
		}
	}

	public static final class Style
	{

		public static final int style1 = 2131886203;
		public static final int style2 = 2131889087;

		private Style()
		{
		}
	}


	/**
	 * string1 to string10 are consecutive; the rest rise with gaps.
	 */
	public static final class Strings
	{

		public static final int string1 = 2131952157;
		public static final int string2 = 2131952158;
		public static final int string3 = 2131952159;
		public static final int string4 = 2131952160;
		public static final int string5 = 2131952161;
		public static final int string6 = 2131952162;
		public static final int string7 = 2131952163;
		public static final int string8 = 2131952164;
		public static final int string9 = 2131952165;
		public static final int string10 = 2131952166;
		public static final int string11 = 2131952241;
		public static final int string12 = 2131952350;
		public static final int string13 = 2131952469;
		public static final int string14 = 2131952543;
		public static final int string15 = 2131952544;
		public static final int string16 = 2131952556;
		public static final int string17 = 2131952855;
		public static final int string18 = 2131952856;

		private Strings()
		{
		}
	}

	/**
	 * Each array lists its values in ascending order, and the index constants below are positions
	 * in these arrays. Inserting or removing an entry shifts every later position, so every index
	 * constant at or after that position must change with it.
	 */
	public static final class Styleable
	{

		/**
		 * Nine entries, positions 0 to 8. From the third entry on, the values match attrLowerB,
		 * attrLowerH, attrUpperI, attrUpperJ, attrUpperM, attrUpperO and attrUpperP.
		 */
		public static final int[] attrs1 = { 16842948, 16842964, 2130968783, 2130969175, 2130969767, 2130969818, 2130969940, 2130969982, 2130969983 };
		/**
		 * attrLowerA is the fourth of five entries, position 3.
		 */
		public static final int[] attrs2  = { 16843173, 16843551, 16844359, 2130968631, 2130969361 };
		/**
		 * Two entries: attrLowerZ, then attrUpperN. Ascending order puts the lower-series value
		 * first.
		 */
		public static final int[] attrs3 = { 2130969360, 2130969978 };
		public static final int[] attrs4 = { 16842931, 2130969374, 2130969375, 2130969376, 2130969429, 2130969446, 2130969447 };
		/**
		 * The first six entries are attrLowerJ through attrLowerO, positions 0 to 5.
		 */
		public static final int[] attrs5 = { 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228 };
		/**
		 * Ten entries; the last five are attrLowerI, attrLowerP, attrLowerQ, attrLowerR and
		 * attrUpperS.
		 */
		public static final int[] attrs6 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969219, 2130969229, 2130969230, 2130969231, 2130970234 };
		/**
		 * Twelve entries, positions 0 to 11; none of its values is declared in Attr.
		 */
		public static final int[] attrs7 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
		public static final int[] attrs8 = { 16843173, 16844052 };
		/**
		 * Seven entries, ending with attrLowerB, attrLowerY, attrUpperH, attrUpperL, attrUpperP
		 * and attrUpperT.
		 */
		public static final int[] attrs9 = { 16842964, 2130968783, 2130969252, 2130969472, 2130969886, 2130969983, 2130970235 };
		/**
		 * Fifteen entries, the longest array, so it is the only one in which the index values 12
		 * to 14 (index11, index13, index15) are in range.
		 */
		public static final int[] attrs10 = { 16842901, 16842904, 16842964, 2130968845, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969470, 2130969885, 2130969886, 2130970157, 2130970209 };
		/**
		 * attrUpperL (2130969886) also appears in attrs9 and attrs10, and a shared value can sit
		 * at different positions: position 4 here and in attrs9, but 12 in attrs10.
		 */
		public static final int[] attrs11 = { 16842964, 2130969151, 2130969152, 2130969153, 2130969886 };
		/**
		 * Exactly attrUpperU to attrUpperZ, so their positions run 0 to 5 in the same letter
		 * order.
		 */
		public static final int[] attrs12 = { 2130970255, 2130970256, 2130970257, 2130970258, 2130970259, 2130970260 };

		
		/**
		 * Index constants are spread over three declarations without regard to value, and values
		 * repeat: index1 and index16 are both 6. An index is only meaningful together with the
		 * array it was taken for.
		 */
		public static final int 
			index1 = 6,
			index2 = 7,
			index4 = 0,
			index6 = 1,
			index8 = 2,
			index10 = 3,
			index12 = 4,
			index14 = 5,
			index16 = 6,
			index18 = 0,
			index20 = 1,
			index22 = 2,
			index24 = 3,
			index26 = 4,
			index27 = 5,
			index28 = 0,
			index30 = 1,
			index32 = 2,
			index34 = 3,
			index36 = 4,
			index37 = 5,
			index38 = 0,
			index40 = 2,
			index42 = 4,
			index44 = 0,
			index46 = 1,
			index48 = 2,
			index50 = 3,
			index52 = 4,
			index54 = 5,
			index56 = 6,
			index57 = 7,
			index59 = 8,
			index60 = 1,
			index61 = 0,
			index63 = 1,
			index65 = 2,
			index67 = 3,
			index69 = 4,
			index71 = 5,
			index72 = 0,
			index74 = 1,
			index75 = 0,
			index76 = 0,
			index77 = 1,
			index79 = 2,
			index81 = 3,
			index83 = 4,
			index85 = 5,
			index87 = 6;
			
		/**
		 * index3 is 8, which is in range only for arrays of nine or more entries: attrs1, attrs6,
		 * attrs7 and attrs10.
		 */
		public static final int 
			index3 = 8,
			index5 = 9,
			index7 = 10,
			index9 = 11,
			index11 = 12,
			index13 = 13,
			index15 = 14,
			index17 = 0,
			index19 = 1,
			index21 = 2,
			index23 = 3,
			index25 = 4,
			index49 = 8,
			index51 = 9,
			index53 = 10,
			index55 = 11,
			index58 = 0,
			index64 = 1,
			index66 = 2,
			index68 = 3,
			index70 = 4,
			index73 = 6,
			index78 = 1,
			index80 = 2,
			index82 = 3,
			index84 = 4,
			index86 = 5;
			
		/**
		 * index35 is 9, which is in range only for the three arrays with ten or more entries:
		 * attrs6, attrs7 and attrs10.
		 */
		public static final int 
			index29 = 6,
			index31 = 7,
			index33 = 8,
			index35 = 9,
			index39 = 1,
			index41 = 3,
			index43 = 5,
			index45 = 6,
			index47 = 7,
			index62 = 0;

		private Styleable()
		{
		}
	}
	
}
