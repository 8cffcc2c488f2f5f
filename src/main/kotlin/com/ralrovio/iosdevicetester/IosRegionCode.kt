/*
 * Maps the short region strings that iOS devices report to named regions, each entry holding every
 * string that stands for it. fromString finds an entry by one of those strings, and fromStringEnum
 * finds it by the entry's own name, so a value stored by name can be read back.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosRegionCode(val stringValue: Array<String>) {
    ARGENTINA(arrayOf("LE")),
    AUSTRALIA_NEWZEELAND(arrayOf("X")),
    AUSTRIA_GERMANY_NETHERLANDS(arrayOf("DN")),
    AUSTRIA_LIECHTENSTIEN_SWITZERLAND(arrayOf("FD")),
    BELGIUM_FRANCE_LUXEMBOURG_PORTUGAL(arrayOf("NF")),
    BRAZIL(arrayOf("BR", "BZ")),
    BULGARIA(arrayOf("BG")),
    CANADA(arrayOf("A", "CL", "C", "VC")),
    CHILE_PARAGUAY_URUGUAY(arrayOf("LZ")),
    CHINA(arrayOf("CH")),
    CROATIA(arrayOf("CR")),
    DENMARK(arrayOf("ZG")),
    /**
     * "KN" is also listed under NORWAY, and lookups scan in declaration order, so fromString("KN")
     * returns DENMARK_NORWAY.
     */
    DENMARK_NORWAY(arrayOf("KN")),
    ESTONIA(arrayOf("EE", "ET")),
    ESTONIA_LATVIA(arrayOf("EL")),
    FINLAND_SWEDEN(arrayOf("KS")),
    FINLAND(arrayOf("FS")),
    FRANCE(arrayOf("F")),
    FRANCE_LUXEMBOURG(arrayOf("FB")),
    GERMANY(arrayOf("D", "DM")),
    GREECE(arrayOf("GB", "GR")),
    GUATEMALA_HONDURAS_COLOMBIA_COSTARICA_PERU_SALVADOR_ECUADOR_NICARAGUA_BARBADOS_DOMINICANREPUBLIC_PANAMA_PUERTORICO(
        arrayOf("LA")
    ),
    HONGKONG_MACAU(arrayOf("ZP")),
    HUNGARY(arrayOf("GH", "MG")),
    HUNGARY_BULGARIA(arrayOf("HC")),
    HUNGARY_CROATIA(arrayOf("CM")),
    INDIA(arrayOf("IN", "HN")),
    INDONESIA(arrayOf("ID")),
    IRELAND(arrayOf("ER")),
    ISRAEL(arrayOf("HB")),
    ITALY(arrayOf("T", "TY")),
    ITALY_PORTUGAL(arrayOf("IP")),
    JAMAICA(arrayOf("ZQ")),
    JAPAN(arrayOf("J", "JP")),
    KAZAKHSTAN(arrayOf("RK")),
    LATVIA(arrayOf("LV")),
    LITHUANIA(arrayOf("LT")),
    LUXEMBOURG_AUSTRIA_BELGIUM_MONACO_GERMANY_FRANCE_NETHERLANDS_SWITZERLAND(arrayOf("ZD")),
    MALAYSIA(arrayOf("MY")),
    MEXICO(arrayOf("E")),
    MONTENEGRO_ALBANIA_MACEDONIA(arrayOf("MM")),
    NETHERLANDS(arrayOf("ND")),
    NORWAY(arrayOf("KN")),
    PARAGUAY(arrayOf("CI")),
    PHILIPPINES(arrayOf("PP")),
    POLAND(arrayOf("LP", "PL", "PM")),
    POLAND_FINLAND(arrayOf("PK")),
    PORTUGAL(arrayOf("GP", "PO")),
    ROMANIA(arrayOf("RO")),
    RUSIA(arrayOf("QB", "RS", "RU")),
    RUSIA_KAZAKHSTAN(arrayOf("RM")),
    RUSIA_MOLDOVA(arrayOf("RR")),
    SAUDIARABIA_UAE_QATAR_JORDAN_EGYPT(arrayOf("AE")),
    SERBIA(arrayOf("SE")),
    SINGAPORE(arrayOf("ZA")),
    SLOVAKIA(arrayOf("CN", "SL")),
    SLOVAKIA_CZECHREPUBLIC(arrayOf("CS")),
    SOUTHAFRICA(arrayOf("SO")),
    SOUTHKOREA_CHINA(arrayOf("KH")),
    SPAIN(arrayOf("Y")),
    SPAIN_ITALY_PORTUGAL(arrayOf("QL")),
    SWEDEN(arrayOf("K")),
    SWEDEN_DENMARK_ICELAND_NORWAY(arrayOf("QN")),
    TAIWAN(arrayOf("TA")),
    THAILAND(arrayOf("TH")),
    TURKEY(arrayOf("TU")),
    UK(arrayOf("BT", "ZO")),
    UKRAINE(arrayOf("SU")),
    UK_IRELAND(arrayOf("B")),
    USA(arrayOf("LL")),
    VIETNAM(arrayOf("VN"));

    companion object {
        /**
         * Scans entries in declaration order and returns the first whose array holds the exact,
         * case-sensitive string. For example, "BZ" gives BRAZIL, while "bz" or any unknown string
         * gives null.
         */
        fun fromString(stringValue: String): IosRegionCode? {
            for (code in entries) {
                if (code.stringValue.contains(stringValue)) {
                    return code
                }
            }
            return null
        }

        /**
         * Compares against the entry name rather than stringValue, so "USA" gives USA while "LL"
         * gives null; a null argument matches nothing and returns null.
         */
        fun fromStringEnum(stringValue: String?): IosRegionCode? {
            for (code in entries) {
                if (code.name == stringValue) {
                    return code
                }
            }
            return null
        }
    }
}
