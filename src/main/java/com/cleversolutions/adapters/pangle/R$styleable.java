/*
 * Holds fifty-six public int arrays of fixed numeric IDs with no methods or logic, so other code
 * reads each value straight from a static field. The arrays are created once, when the class is
 * initialised, and are shared by all readers. Inside every array the values rise strictly, with
 * the smaller values before the larger ones and no repeats. Most contents match the class of the
 * same name in the other adapter package, but attrIds25 to attrIds30 are laid out differently, so
 * field names alone do not identify contents across the two packages.
 */
package com.cleversolutions.adapters.pangle;

/**
 * Contains the constant arrays referencing the custom attributes of the library views.
 */
public final class R$styleable {

    /**
     * The class is final and its only constructor is private, so nothing outside can instantiate
     * or extend it, and all use goes through the static fields.
     */
    private R$styleable() {
    }

    /**
     * Declaring the field final stops reassignment of the reference only; elements stay writable,
     * and a write is visible to every reader of this shared array. Of these twenty-nine entries,
     * five recur in attrIds05. For example, 2130969360 is at index 26 here and at index 4 there.
     */
    public static final int[] attrIds01 = {
            2130968686,
            2130968687,
            2130968688,
            2130968842,
            2130968843,
            2130968844,
            2130968845,
            2130968846,
            2130968847,
            2130968872,
            2130968893,
            2130968894,
            2130968921,
            2130968996,
            2130969001,
            2130969006,
            2130969007,
            2130969009,
            2130969029,
            2130969041,
            2130969144,
            2130969211,
            2130969253,
            2130969268,
            2130969269,
            2130969357,
            2130969360,
            2130969455,
            2130969465
    };

    /**
     * The value 16842931 is also the first entry of attrIds28 and attrIds36.
     */
    public static final int[] attrIds02 = {
            16842931
    };
    /**
     * 16843071 is used by no other array in this class.
     */
    public static final int[] attrIds03 = {
            16843071
    };
    /**
     * This array has length 0, so iterating over it does nothing and reading any index throws
     * ArrayIndexOutOfBoundsException. Code using it must handle the empty case.
     */
    public static final int[] attrIds04 = {};

    /**
     * Only 2130968800, at index 2, is absent from attrIds01. The other five entries are copies of
     * values found there.
     */
    public static final int[] attrIds05 = {
            2130968686,
            2130968687,
            2130968800,
            2130968996,
            2130969360,
            2130969465
    };
    public static final int[] attrIds06 = {
            2130968932,
            2130969030
    };
    /**
     * These are three consecutive values, 2130968616 to 2130968618, and none of them appears
     * elsewhere.
     */
    public static final int[] attrIds07 = {
            2130968616,
            2130968617,
            2130968618
    };
    /**
     * The smaller value 16842994 leads, and it is shared with attrIds56. Seven larger IDs follow
     * it.
     */
    public static final int[] attrIds08 = {
            16842994,
            2130968729,
            2130968730,
            2130969133,
            2130969134,
            2130969208,
            2130969320,
            2130969321
    };
    /**
     * This array repeats attrIds49 exactly, but as a separate array object, so an element write to
     * one does not reach the other.
     */
    public static final int[] attrIds09 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * 16842960 also appears in attrIds39, attrIds40 and attrIds56. 16843161 is the whole of
     * attrIds50 and the start of attrIds11.
     */
    public static final int[] attrIds10 = {
            16842960,
            16843161
    };
    /**
     * Apart from 16843161, the consecutive values 16843849 to 16843851 occur only here.
     */
    public static final int[] attrIds11 = {
            16843161,
            16843849,
            16843850,
            16843851
    };
    public static final int[] attrIds12 = {
            16843033,
            2130969342,
            2130969453,
            2130969454
    };
    /**
     * 16843074 is also at index 2 of attrIds51. The three larger IDs 2130969450 to 2130969452 are
     * consecutive.
     */
    public static final int[] attrIds13 = {
            16843074,
            2130969450,
            2130969451,
            2130969452
    };
    /**
     * All seven entries are smaller values, and 16842804 also starts attrIds15.
     */
    public static final int[] attrIds14 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * 16842804 comes first, followed by twenty-one larger IDs. The final four, at indexes 18 to
     * 21, match the final four of attrIds52, at indexes 12 to 15.
     */
    public static final int[] attrIds15 = {
            16842804,
            2130968680,
            2130968681,
            2130968682,
            2130968683,
            2130968684,
            2130968903,
            2130968904,
            2130968905,
            2130968906,
            2130968908,
            2130968909,
            2130968910,
            2130968911,
            2130968922,
            2130968954,
            2130968976,
            2130968985,
            2130969052,
            2130969127,
            2130969403,
            2130969435
    };
    /**
     * This is the longest array, with 127 entries: two smaller values, then larger IDs in rising
     * order with gaps. 2130968591 is missing between 2130968590 and 2130968592 and appears in
     * attrIds40 instead. Adding an entry in order moves every later entry up one index.
     */
    public static final int[] attrIds16 = {
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968614,
            2130968659,
            2130968660,
            2130968661,
            2130968662,
            2130968679,
            2130968707,
            2130968722,
            2130968723,
            2130968724,
            2130968725,
            2130968726,
            2130968732,
            2130968733,
            2130968759,
            2130968764,
            2130968806,
            2130968807,
            2130968808,
            2130968809,
            2130968810,
            2130968811,
            2130968812,
            2130968813,
            2130968814,
            2130968817,
            2130968855,
            2130968884,
            2130968889,
            2130968890,
            2130968895,
            2130968897,
            2130968913,
            2130968914,
            2130968917,
            2130968918,
            2130968920,
            2130969006,
            2130969023,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969232,
            2130969233,
            2130969234,
            2130969252,
            2130969254,
            2130969276,
            2130969277,
            2130969278,
            2130969279,
            2130969302,
            2130969307,
            2130969309,
            2130969310,
            2130969330,
            2130969331,
            2130969369,
            2130969414,
            2130969415,
            2130969416,
            2130969417,
            2130969419,
            2130969420,
            2130969421,
            2130969422,
            2130969430,
            2130969431,
            2130969467,
            2130969468,
            2130969469,
            2130969470,
            2130969491,
            2130969506,
            2130969507,
            2130969508,
            2130969509,
            2130969510,
            2130969511,
            2130969512,
            2130969513,
            2130969514,
            2130969515
    };
    /**
     * The single value 2130968637 is also found in attrIds20 and attrIds22.
     */
    public static final int[] attrIds17 = {
            2130968637
    };
    /**
     * Each of these fourteen values also belongs to attrIds19, which is itself contained in
     * attrIds21.
     */
    public static final int[] attrIds18 = {
            2130968620,
            2130968621,
            2130968625,
            2130968626,
            2130968627,
            2130968633,
            2130968634,
            2130968638,
            2130968639,
            2130968640,
            2130968641,
            2130968642,
            2130968655,
            2130968656
    };
    /**
     * This array holds twenty-three values: the fourteen of attrIds18 plus nine others, such as
     * 2130968628. All twenty-three also appear in attrIds21.
     */
    public static final int[] attrIds19 = {
            2130968620,
            2130968621,
            2130968625,
            2130968626,
            2130968627,
            2130968628,
            2130968633,
            2130968634,
            2130968636,
            2130968638,
            2130968639,
            2130968640,
            2130968641,
            2130968642,
            2130968644,
            2130968645,
            2130968646,
            2130968647,
            2130968648,
            2130968650,
            2130968654,
            2130968655,
            2130968656
    };
    /**
     * All thirty values are contained in attrIds22. attrIds22 has four extra: 2130968622,
     * 2130968625, 2130968649 and 2130968651.
     */
    public static final int[] attrIds20 = {
            2130968620,
            2130968621,
            2130968623,
            2130968626,
            2130968627,
            2130968628,
            2130968629,
            2130968630,
            2130968631,
            2130968632,
            2130968633,
            2130968634,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639,
            2130968640,
            2130968641,
            2130968642,
            2130968643,
            2130968648,
            2130968650,
            2130968652,
            2130968653,
            2130968654,
            2130968655,
            2130968656,
            2130968657,
            2130968658
    };
    /**
     * This array has twenty-six values: attrIds19's twenty-three plus 2130968622, 2130968649 and
     * 2130968651. It keeps 2130968644 to 2130968647, which attrIds22 lacks.
     */
    public static final int[] attrIds21 = {
            2130968620,
            2130968621,
            2130968622,
            2130968625,
            2130968626,
            2130968627,
            2130968628,
            2130968633,
            2130968634,
            2130968636,
            2130968638,
            2130968639,
            2130968640,
            2130968641,
            2130968642,
            2130968644,
            2130968645,
            2130968646,
            2130968647,
            2130968648,
            2130968649,
            2130968650,
            2130968651,
            2130968654,
            2130968655,
            2130968656
    };
    /**
     * This array has thirty-four values and holds all of attrIds20, but not the run 2130968644 to
     * 2130968647 found in attrIds19 and attrIds21.
     */
    public static final int[] attrIds22 = {
            2130968620,
            2130968621,
            2130968622,
            2130968623,
            2130968625,
            2130968626,
            2130968627,
            2130968628,
            2130968629,
            2130968630,
            2130968631,
            2130968632,
            2130968633,
            2130968634,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639,
            2130968640,
            2130968641,
            2130968642,
            2130968643,
            2130968648,
            2130968649,
            2130968650,
            2130968651,
            2130968652,
            2130968653,
            2130968654,
            2130968655,
            2130968656,
            2130968657,
            2130968658
    };
    /**
     * The value 2130968666 is not reused anywhere in the class.
     */
    public static final int[] attrIds23 = {
            2130968666
    };
    public static final int[] attrIds24 = {
            2130968691,
            2130968692
    };
    /**
     * Its first value, 16843173, also starts attrIds34. In the class of the same name in the other
     * adapter package, these same five values sit under attrIds26, so from attrIds25 to attrIds29
     * each name here matches the next-numbered name there.
     */
    public static final int[] attrIds25 = {
            16843173,
            16843551,
            16844359,
            2130968667,
            2130969050
    };
    /**
     * One smaller value precedes three larger ones, of which 2130968734 and 2130968735 are
     * consecutive.
     */
    public static final int[] attrIds26 = {
            16843015,
            2130968727,
            2130968734,
            2130968735
    };
    public static final int[] attrIds27 = {
            2130969049,
            2130969351
    };
    /**
     * 16842931 opens this array, as it does attrIds36 and makes up all of attrIds02. It is
     * followed by 2130969057 to 2130969059, 2130969108, 2130969118 and 2130969119.
     */
    public static final int[] attrIds28 = {
            16842931,
            2130969057,
            2130969058,
            2130969059,
            2130969108,
            2130969118,
            2130969119
    };
    /**
     * All eight entries are larger IDs, with no smaller value leading.
     */
    public static final int[] attrIds29 = {
            2130968675,
            2130968676,
            2130968693,
            2130968805,
            2130968907,
            2130968990,
            2130969329,
            2130969446
    };
    /**
     * None of these six values appears in any other array of this class, and the class of the same
     * name in the other adapter package has no array holding them.
     */
    public static final int[] attrIds30 = {
            2130968753,
            2130968925,
            2130968992,
            2130968994,
            2130969028,
            2130969345
    };

    /**
     * These are seven consecutive IDs, 2130968977 to 2130968983. The neighbouring values
     * 2130968975 and 2130968984 to 2130968986 are in attrIds32.
     */
    public static final int[] attrIds31 = {
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130968982,
            2130968983
    };

    /**
     * Five smaller values are followed by five larger ones. 2130968985 at index 7 also occurs in
     * attrIds15 and attrIds52.
     */
    public static final int[] attrIds32 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968975,
            2130968984,
            2130968985,
            2130968986,
            2130969486
    };

    /**
     * All twelve entries are smaller values, ending with 16844048 to 16844051. The next value,
     * 16844052, is at index 1 of attrIds34.
     */
    public static final int[] attrIds33 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] attrIds34 = {
            16843173,
            16844052
    };

    /**
     * The first two values begin other arrays: 16842927 starts attrIds53 and 16842948 starts
     * attrIds45.
     */
    public static final int[] attrIds35 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968894,
            2130968896,
            2130969179,
            2130969315
    };

    public static final int[] attrIds36 = {
            16842931,
            16842996,
            16842997,
            16843137
    };

    public static final int[] attrIds37 = {
            16843436,
            16843437
    };

    public static final int[] attrIds38 = {
            2130968783,
            2130969021,
            2130969022
    };

    /**
     * 16843232 is the one value here that attrIds40 lacks. The other five are all found there.
     */
    public static final int[] attrIds39 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };

    /**
     * Thirteen smaller values come before ten larger ones. 2130968591, at index 13, is the value
     * missing from the run in attrIds16.
     */
    public static final int[] attrIds40 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968612,
            2130968668,
            2130968841,
            2130969016,
            2130969017,
            2130969216,
            2130969314,
            2130969471
    };

    /**
     * The six consecutive values 16843052 to 16843057 follow 16842926, and two larger IDs close
     * the array.
     */
    public static final int[] attrIds41 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969265,
            2130969355
    };

    /**
     * 16843126 is also at index 1 of attrIds48.
     */
    public static final int[] attrIds42 = {
            16843126,
            16843465,
            2130969226
    };

    public static final int[] attrIds43 = {
            2130969346
    };

    public static final int[] attrIds44 = {
            2130969228,
            2130969231
    };

    /**
     * After three smaller values come 2130968947 to 2130968951 in a run, then four more larger
     * IDs.
     */
    public static final int[] attrIds45 = {
            16842948,
            16842987,
            16842993,
            2130968947,
            2130968948,
            2130968949,
            2130968950,
            2130968951,
            2130969056,
            2130969289,
            2130969328,
            2130969343
    };

    /**
     * Four smaller values lead, including 16842970, which also starts attrIds54. Thirteen larger
     * IDs follow.
     */
    public static final int[] attrIds46 = {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968793,
            2130968832,
            2130968877,
            2130968991,
            2130969018,
            2130969053,
            2130969273,
            2130969274,
            2130969300,
            2130969301,
            2130969356,
            2130969361,
            2130969497
    };

    public static final int[] attrIds47 = {
            2130968731,
            2130968815,
            2130969296
    };

    /**
     * 2130969253, the last entry, also appears in attrIds01 and attrIds53.
     */
    public static final int[] attrIds48 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969253
    };

    /**
     * The contents are identical to attrIds09, so both arrays need the same edit if they are to
     * stay equal.
     */
    public static final int[] attrIds49 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * The sole entry matches the end of attrIds10 and the start of attrIds11.
     */
    public static final int[] attrIds50 = {
            16843161
    };

    /**
     * After three smaller values, eleven larger IDs follow, including 2130969447 to 2130969449 and
     * 2130969475 to 2130969477.
     */
    public static final int[] attrIds51 = {
            16843044,
            16843045,
            16843074,
            2130969319,
            2130969336,
            2130969365,
            2130969366,
            2130969370,
            2130969447,
            2130969448,
            2130969449,
            2130969475,
            2130969476,
            2130969477
    };

    /**
     * Twelve smaller values are followed by the four larger IDs that also end attrIds15.
     */
    public static final int[] attrIds52 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968976,
            2130968985,
            2130969403,
            2130969435
    };

    /**
     * This array has thirty values and begins with 16842927 and 16843072. It includes 2130968842
     * to 2130968847 from attrIds01 and finishes with the run 2130969457 to 2130969464.
     */
    public static final int[] attrIds53 = {
            16842927,
            16843072,
            2130968728,
            2130968801,
            2130968802,
            2130968842,
            2130968843,
            2130968844,
            2130968845,
            2130968846,
            2130968847,
            2130969144,
            2130969145,
            2130969168,
            2130969180,
            2130969209,
            2130969210,
            2130969253,
            2130969357,
            2130969358,
            2130969359,
            2130969455,
            2130969457,
            2130969458,
            2130969459,
            2130969460,
            2130969461,
            2130969462,
            2130969463,
            2130969464
    };

    /**
     * The second entry, 16842970, also begins attrIds46.
     */
    public static final int[] attrIds54 = {
            16842752,
            16842970,
            2130969229,
            2130969230,
            2130969445
    };

    /**
     * The two larger IDs after 16842964 are consecutive.
     */
    public static final int[] attrIds55 = {
            16842964,
            2130968689,
            2130968690
    };

    /**
     * 16842960 is also used in attrIds10, attrIds39 and attrIds40, 16842994 appears in attrIds08,
     * and 16842995 occurs only here.
     */
    public static final int[] attrIds56 = {
            16842960,
            16842994,
            16842995
    };
}
