/*
 * Maps short identifier strings to device-model constants. Each constant carries an array of the
 * strings that identify it, and the companion's fromString turns a single string back into the
 * constant whose array holds it. Lookup is a linear scan in declaration order. So when a string is
 * listed under more than one constant, the order of the constants below decides which one is
 * returned.
 */
package com.ralrovio.iosdevicetester

/**
 * stringValue holds every identifier accepted for this constant. Arrays here hold two to six
 * entries and are matched by exact equality, so a prefix, lowercase or padded input matches
 * nothing.
 */
enum class DeviceModel(val stringValue: Array<String>) {

    /**
     * Reordering constants changes their ordinal values and, for any identifier listed under more
     * than one constant, which constant fromString returns.
     */
    IPHONE_DUO(arrayOf("A3447", "A3719", "A3720", "A3721")),
    IPHONE_18_PRO_MAX(arrayOf("A3473", "A3716", "A3717", "A3718")),
    IPHONE_18_PRO(arrayOf("A3472", "A3713", "A3714", "A3715")),
    IPHONE_17E(arrayOf("A3575", "A3635", "A3634")),
    IPHONE_17_AIR(arrayOf("A3517", "A3260", "A3518", "A3516")),
    IPHONE_17_PRO_MAX(arrayOf("A3526", "A3257", "A3525", "A3527")),
    IPHONE_17_PRO(arrayOf("A3523", "A3256", "A3522", "A3524")),
    IPHONE_17(arrayOf("A3520", "A3258", "A3519", "A3521")),

    IPHONE_16E(arrayOf("A3409", "A3408", "A3212", "A3410")),
    IPHONE_16_PRO_MAX(arrayOf("A3296", "A3084", "A3295", "A3297")),
    IPHONE_16_PRO(arrayOf("A3293", "A3083", "A3292", "A3294")),
    IPHONE_16_PLUS(arrayOf("A3290", "A3082", "A3289", "A3291")),
    IPHONE_16(arrayOf("A3287", "A3081", "A3286", "A3288")),

    IPHONE_15_PRO_MAX(arrayOf("A3106", "A2849", "A3105", "A3108")),
    IPHONE_15_PRO(arrayOf("A3102", "A2848", "A3101", "A3104")),
    IPHONE_15_PLUS(arrayOf("A3094", "A2847", "A3093", "A3096")),
    IPHONE_15(arrayOf("A3090", "A2846", "A3089", "A3092")),

    IPHONE_14_PRO_MAX(arrayOf("A2651", "A2893", "A2896", "A2895", "A2894")),
    IPHONE_14_PRO(arrayOf("A2659", "A2650", "A2889", "A2892", "A2891", "A2890")),
    IPHONE_14_PLUS(arrayOf("A2632", "A2885", "A2888", "A2887", "A2886")),
    IPHONE_14(arrayOf("A2649", "A2881", "A2884", "A2883", "A2882")),

    IPHONE_SE_3GEN(arrayOf("A2595", "A2782", "A2784", "A2785", "A2783")),
    IPHONE_SE_2GEN(arrayOf("A2275", "A2298", "A2296")),
    IPHONE_SE_1GEN(arrayOf("A1723", "A1662", "A1724")),

    IPHONE_13_PRO_MAX(arrayOf("A2484", "A2641", "A2644", "A2645", "A2643")),
    IPHONE_13_PRO(arrayOf("A2483", "A2636", "A2639", "A2640", "A2638")),
    IPHONE_13(arrayOf("A2482", "A2631", "A2634", "A2635", "A2633")),
    IPHONE_13_MINI(arrayOf("A2481", "A2626", "A2629", "A2630", "A2628")),

    IPHONE_12_PRO_MAX(arrayOf("A2342", "A2410", "A2412", "A2411")),
    IPHONE_12_PRO(arrayOf("A2341", "A2406", "A2408", "A2407")),
    IPHONE_12(arrayOf("A2172", "A2402", "A2404", "A2403")),
    IPHONE_12_MINI(arrayOf("A2176", "A2398", "A2400", "A2399")),

    IPHONE_11_PRO_MAX(arrayOf("A2161", "A2220", "A2218")),
    IPHONE_11_PRO(arrayOf("A2160", "A2217", "A2215")),
    IPHONE_11(arrayOf("A2111", "A2223", "A2221")),

    IPHONE_XS_MAX(arrayOf("A1921", "A2101", "A2102", "A2103", "A2104")),
    IPHONE_XS(arrayOf("A1920", "A2097", "A2098", "A2099", "A2100")),
    IPHONE_XR(arrayOf("A1984", "A2105", "A2106", "A2107", "A2108")),
    IPHONE_X(arrayOf("A1865", "A1901", "A1902")),

    IPHONE_8_PLUS(arrayOf("A1864", "A1897", "A1898")),
    /**
     * A2101 is also listed under IPHONE_XS_MAX, which is declared earlier, so fromString("A2101")
     * returns IPHONE_XS_MAX; this entry is seen only by code that reads IPHONE_8.stringValue
     * directly.
     */
    IPHONE_8(arrayOf("A1863", "A2101", "A1905", "A1906")),
    IPHONE_7_PLUS(arrayOf("A1661", "A1784", "A1785")),
    IPHONE_7(arrayOf("A1660", "A1778", "A1779")),
    IPHONE_6S_PLUS(arrayOf("A1634", "A1687", "A1699")),
    IPHONE_6S(arrayOf("A1633", "A1688", "A1700")),
    IPHONE_6_PLUS(arrayOf("A1522", "A1524", "A1593")),
    IPHONE_6(arrayOf("A1549", "A1586", "A1589")),
    IPHONE_5S(arrayOf("A1453", "A1457", "A1518", "A1528", "A1530", "A1533")),

    /**
     * The iPad constants come after every iPhone constant, so fromString reaches them only after
     * checking all the iPhone arrays.
     */
    IPAD_PRO_13_M5(arrayOf("A3361", "A3362", "A3360")),
    IPAD_PRO_11_M5(arrayOf("A3358", "A3359", "A3357")),
    IPAD_PRO_13(arrayOf("A2925", "A2926", "A3007")),
    IPAD_PRO_12IN_6GEN(arrayOf("A2436", "A2437", "A2764", "A2766")),
    IPAD_PRO_12IN_5GEN(arrayOf("A2378", "A2461", "A2379", "A2462")),
    IPAD_PRO_12IN_4GEN(arrayOf("A2229", "A2069", "A2232", "A2233")),
    IPAD_PRO_12IN_3GEN(arrayOf("A1876", "A2014", "A1895", "A1983")),
    IPAD_PRO_12IN_2GEN(arrayOf("A1670", "A1671", "A1821")),
    IPAD_PRO_12IN_1GEN(arrayOf("A1854", "A1652")),

    IPAD_PRO_11_M4(arrayOf("A2836", "A2837", "A3006")),
    IPAD_PRO_11IN_4GEN(arrayOf("A2759", "A2761", "A2435", "A2762")),
    IPAD_PRO_11IN_3GEN(arrayOf("A2377", "A2459", "A2301", "A2460")),
    IPAD_PRO_11IN_2GEN(arrayOf("A2228", "A2068", "A2230", "A2231")),
    IPAD_PRO_11(arrayOf("A1980", "A2013", "A1934", "A1979")),
    IPAD_PRO_10IN(arrayOf("A1701", "A1709", "A1852")),
    IPAD_PRO_9IN(arrayOf("A1673", "A1674", "A1675")),

    IPAD_AIR_13IN_M3(arrayOf("A3268", "A3269", "A3271")),
    IPAD_AIR_13IN(arrayOf("A2898", "A2899", "A2900")),
    IPAD_AIR_11IN_M3(arrayOf("A3266", "A3267", "A3270")),
    IPAD_AIR_11IN(arrayOf("A2902", "A2903", "A2904")),
    IPAD_AIR_5(arrayOf("A2588", "A2589", "A2591")),
    IPAD_AIR_4GEN(arrayOf("A2316", "A2324", "A2325", "A2072")),
    IPAD_AIR_3GEN(arrayOf("A2152", "A2123", "A2153", "A2154")),
    IPAD_AIR_2(arrayOf("A1566", "A1567")),
    IPAD_AIR_1(arrayOf("A1474", "A1475", "A1476")),

    IPAD_11GEN(arrayOf("A3354", "A3355", "A3356")),
    IPAD_10GEN(arrayOf("A2696", "A2757", "A2777", "A3162")),

    IPAD_9GEN(arrayOf("A2602", "A2604", "A2603", "A2605")),
    IPAD_8GEN(arrayOf("A2270", "A2428", "A2429", "A2430")),
    IPAD_7GEN(arrayOf("A2197", "A2200", "A2198")),
    IPAD_6GEN(arrayOf("A1893", "A1954")),
    IPAD_5GEN(arrayOf("A1822", "A1823")),

    IPAD_MINI_7GEN(arrayOf("A2993", "A2995", "A2996")),
    IPAD_MINI_6GEN(arrayOf("A2567", "A2568", "A2569")),
    IPAD_MINI_5GEN(arrayOf("A2133", "A2124", "A2125")),
    IPAD_MINI_4GEN(arrayOf("A1538", "A1550")),
    IPAD_MINI_3GEN(arrayOf("A1599", "A1600")),
    IPAD_MINI_2GEN(arrayOf("A1489", "A1490", "A1491"));

    companion object {
        /**
         * Walks values() in declaration order and tests each constant's array with the in
         * operator, which compares by equals. The first constant whose array contains the string
         * is returned, and null comes back when no array holds it, so callers must handle an
         * unknown identifier. For example, "A3520" returns IPHONE_17 while "a3520" returns null.
         * Each call builds a fresh values() array and may check every identifier before giving up.
         */
        fun fromString(stringValue: String) =
            values().find { stringValue in it.stringValue }
    }
}
