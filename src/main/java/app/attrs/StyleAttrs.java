/*
 * Constant tables of styleable attribute ids, one public int array per group, shared by index with
 * whatever reads them; every array lists its values in ascending order.
 */
package app.attrs;

// Styleable attribute id arrays.
public abstract class StyleAttrs {

    /**
     * The value 16843173 is also the first entry of attrGroupE.
     */
    public static final int[] attrGroupA = new int[]{
            16843173,
            16843551,
            16844359,
            2130968624,
            2130969215,
    };

    /**
     * Seven consecutive ids, from 2130969106 to 2130969112.
     */
    public static final int[] attrGroupB = new int[]{
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
    };


    public static final int[] attrGroupC = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969104,
            2130969113,
            2130969114,
            2130969115,
            2130969857,
    };


    /**
     * Twelve ids, so valid indexes run from 0 to 11.
     */
    public static final int[] attrGroupD = new int[]{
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
            16844051,
    };

    public static final int[] attrGroupE = new int[]{
            16843173,
            16844052,
    };
}
