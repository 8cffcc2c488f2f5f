/*
 * Turns device enum values into display text. IosEnclosureColor values become English color names.
 * IpadEnclosureColor values are mapped onto the same-named IosEnclosureColor, so iPad colors reuse
 * those names. A DeviceModel plus a telephony flag becomes an iPad model label. Each function is a
 * pure lookup with no shared state. To name an iPad color, a caller first calls
 * toIosEnclosureColor, then handles a possible null, then calls getDescription.
 */
package com.ralrovio.iosdevicetester

/**
 * Get human-readable description for enclosure color
 */
fun IosEnclosureColor.getDescription(): String = when (this) {
    // This is a when expression with no else branch, so it must name every IosEnclosureColor
    // constant. Adding a constant to that enum will not compile until it gets a label here.
    IosEnclosureColor.BLACK -> "Black"
    IosEnclosureColor.JET_BLACK -> "Jet Black"
    IosEnclosureColor.STARLIGHT_WHITE -> "Starlight White"
    IosEnclosureColor.WHITE -> "White"
    IosEnclosureColor.GRAPHITE -> "Graphite"
    // Labels are fixed English text with spaces between words, e.g. SPACE_GRAY gives "Space Gray";
    // nothing here localizes them.
    IosEnclosureColor.SPACE_GRAY -> "Space Gray"
    IosEnclosureColor.SILVER -> "Silver"
    IosEnclosureColor.GOLD -> "Gold"
    IosEnclosureColor.ROSE_GOLD -> "Rose Gold"
    IosEnclosureColor.BLUE -> "Blue"
    IosEnclosureColor.MIDNIGHT_BLUE -> "Midnight Blue"
    IosEnclosureColor.SIERRA_BLUE -> "Sierra Blue"
    IosEnclosureColor.PACIFIC_BLUE -> "Pacific Blue"
    IosEnclosureColor.CORAL -> "Coral"
    IosEnclosureColor.PINK -> "Pink"
    IosEnclosureColor.PURPLE -> "Purple"
    IosEnclosureColor.MIDNIGHT_GREEN -> "Midnight Green"
    IosEnclosureColor.ALPINE_GREEN -> "Alpine Green"
    IosEnclosureColor.GREEN -> "Green"
    IosEnclosureColor.YELLOW -> "Yellow"
    IosEnclosureColor.RED -> "Red"
    IosEnclosureColor.MIDNIGHT -> "Midnight"
    IosEnclosureColor.STARLIGHT -> "Starlight"
    IosEnclosureColor.DEEP_PURPLE -> "Deep Purple"
    IosEnclosureColor.SPACE_BLACK -> "Space Black"
    // The titanium finishes are separate constants, each with its own label rather than a shared
    // suffix.
    IosEnclosureColor.BLACK_TITANIUM -> "Black Titanium"
    IosEnclosureColor.WHITE_TITANIUM -> "White Titanium"
    IosEnclosureColor.BLUE_TITANIUM -> "Blue Titanium"
    IosEnclosureColor.NATURAL_TITANIUM -> "Natural Titanium"
    IosEnclosureColor.DESERT_TITANIUM -> "Desert Titanium"
    IosEnclosureColor.TEAL -> "Teal"
    IosEnclosureColor.ULTRAMARINE -> "Ultramarine"
    IosEnclosureColor.DEEP_BLUE -> "Deep Blue"
    IosEnclosureColor.COSMIC_ORANGE -> "Cosmic Orange"
}

/**
 * Map iPad enclosure colors to IosEnclosureColor
 */
fun IpadEnclosureColor?.toIosEnclosureColor(): IosEnclosureColor? {
    // The receiver is nullable, so this when handles null first and returns null. The caller gets
    // null rather than an exception and must choose its own fallback text.
    return when (this) {
        null -> null
        // Each iPad color maps to the IosEnclosureColor of the same name. For example,
        // IpadEnclosureColor.GOLD becomes IosEnclosureColor.GOLD, which then reads "Gold" through
        // getDescription above.
        IpadEnclosureColor.BLACK -> IosEnclosureColor.BLACK
        IpadEnclosureColor.SILVER -> IosEnclosureColor.SILVER
        IpadEnclosureColor.GOLD -> IosEnclosureColor.GOLD
        IpadEnclosureColor.BLUE -> IosEnclosureColor.BLUE
        // There is no else branch here either, so a new IpadEnclosureColor constant needs a
        // mapping added before this compiles.
        IpadEnclosureColor.PINK -> IosEnclosureColor.PINK
    }
}

/**
 * Get human-readable description for DeviceModel (iPad models)
 */
fun DeviceModel.getDescription(hasTelephony: Boolean): String = when {
    // iPad Pro M4 models
    this == DeviceModel.IPAD_PRO_13 && !hasTelephony -> "iPad Pro 13\" M4"
    // Branches are tested top to bottom and the first true one wins. Each model has one pair split
    // on hasTelephony, with the true case adding " Cell". For example, IPAD_PRO_13 with
    // hasTelephony true gives iPad Pro 13" M4 Cell.
    this == DeviceModel.IPAD_PRO_13 && hasTelephony -> "iPad Pro 13\" M4 Cell"
    
    // iPad Pro 12.9" models
    this == DeviceModel.IPAD_PRO_12IN_6GEN && !hasTelephony -> "iPad Pro 12.9\" (6th Gen)"
    // The 12.9-inch generations carry an ordinal in parentheses, while the first generation below
    // has none.
    this == DeviceModel.IPAD_PRO_12IN_6GEN && hasTelephony -> "iPad Pro 12.9\" (6th Gen) Cell"
    this == DeviceModel.IPAD_PRO_12IN_5GEN && !hasTelephony -> "iPad Pro 12.9\" (5th Gen)"
    this == DeviceModel.IPAD_PRO_12IN_5GEN && hasTelephony -> "iPad Pro 12.9\" (5th Gen) Cell"
    this == DeviceModel.IPAD_PRO_12IN_4GEN && !hasTelephony -> "iPad Pro 12.9\" (4th Gen)"
    this == DeviceModel.IPAD_PRO_12IN_4GEN && hasTelephony -> "iPad Pro 12.9\" (4th Gen) Cell"
    this == DeviceModel.IPAD_PRO_12IN_3GEN && !hasTelephony -> "iPad Pro 12.9\" (3rd Gen)"
    this == DeviceModel.IPAD_PRO_12IN_3GEN && hasTelephony -> "iPad Pro 12.9\" (3rd Gen) Cell"
    this == DeviceModel.IPAD_PRO_12IN_2GEN && !hasTelephony -> "iPad Pro 12.9\" (2nd Gen)"
    this == DeviceModel.IPAD_PRO_12IN_2GEN && hasTelephony -> "iPad Pro 12.9\" (2nd Gen) Cell"
    // IPAD_PRO_12IN_1GEN has no generation text, so it reads just iPad Pro 12.9" or iPad Pro 12.9"
    // Cell.
    this == DeviceModel.IPAD_PRO_12IN_1GEN && !hasTelephony -> "iPad Pro 12.9\""
    this == DeviceModel.IPAD_PRO_12IN_1GEN && hasTelephony -> "iPad Pro 12.9\" Cell"
    
    // iPad Pro 11" models
    this == DeviceModel.IPAD_PRO_11_M4 && !hasTelephony -> "iPad Pro 11\" M4"
    // The M4 label sits in the 11-inch group, next to the generation-numbered entries.
    this == DeviceModel.IPAD_PRO_11_M4 && hasTelephony -> "iPad Pro 11\" M4 Cell"
    this == DeviceModel.IPAD_PRO_11IN_4GEN && !hasTelephony -> "iPad Pro 11\" (4th Gen)"
    this == DeviceModel.IPAD_PRO_11IN_4GEN && hasTelephony -> "iPad Pro 11\" (4th Gen) Cell"
    this == DeviceModel.IPAD_PRO_11IN_3GEN && !hasTelephony -> "iPad Pro 11\" (3rd Gen)"
    this == DeviceModel.IPAD_PRO_11IN_3GEN && hasTelephony -> "iPad Pro 11\" (3rd Gen) Cell"
    this == DeviceModel.IPAD_PRO_11IN_2GEN && !hasTelephony -> "iPad Pro 11\" (2nd Gen)"
    this == DeviceModel.IPAD_PRO_11IN_2GEN && hasTelephony -> "iPad Pro 11\" (2nd Gen) Cell"
    // IPAD_PRO_11 likewise has no generation text and reads iPad Pro 11" or iPad Pro 11" Cell.
    this == DeviceModel.IPAD_PRO_11 && !hasTelephony -> "iPad Pro 11\""
    this == DeviceModel.IPAD_PRO_11 && hasTelephony -> "iPad Pro 11\" Cell"
    
    // iPad Pro 10.5" and 9.7"
    this == DeviceModel.IPAD_PRO_10IN && !hasTelephony -> "iPad Pro 10.5\""
    // The 10.5 and 9.7 inch labels come from IPAD_PRO_10IN and IPAD_PRO_9IN, whose names give only
    // whole inches.
    this == DeviceModel.IPAD_PRO_10IN && hasTelephony -> "iPad Pro 10.5\" Cell"
    this == DeviceModel.IPAD_PRO_9IN && !hasTelephony -> "iPad Pro 9.7\""
    this == DeviceModel.IPAD_PRO_9IN && hasTelephony -> "iPad Pro 9.7\" Cell"
    
    // iPad Air M2 models
    this == DeviceModel.IPAD_AIR_13IN && !hasTelephony -> "iPad Air 13\" M2"
    // IPAD_AIR_13IN and IPAD_AIR_11IN are labeled M2, while the M3 versions are separate constants
    // further down.
    this == DeviceModel.IPAD_AIR_13IN && hasTelephony -> "iPad Air 13\" M2 Cell"
    this == DeviceModel.IPAD_AIR_11IN && !hasTelephony -> "iPad Air 11\" M2"
    this == DeviceModel.IPAD_AIR_11IN && hasTelephony -> "iPad Air 11\" M2 Cell"
    
    // iPad Air older models
    this == DeviceModel.IPAD_AIR_5 && !hasTelephony -> "iPad Air (5th Gen)"
    this == DeviceModel.IPAD_AIR_5 && hasTelephony -> "iPad Air (5th Gen) Cell"
    this == DeviceModel.IPAD_AIR_4GEN && !hasTelephony -> "iPad Air (4th Gen)"
    this == DeviceModel.IPAD_AIR_4GEN && hasTelephony -> "iPad Air (4th Gen) Cell"
    this == DeviceModel.IPAD_AIR_3GEN && !hasTelephony -> "iPad Air (3rd Gen)"
    this == DeviceModel.IPAD_AIR_3GEN && hasTelephony -> "iPad Air (3rd Gen) Cell"
    this == DeviceModel.IPAD_AIR_2 && !hasTelephony -> "iPad Air (2nd Gen)"
    this == DeviceModel.IPAD_AIR_2 && hasTelephony -> "iPad Air (2nd Gen) Cell"
    // IPAD_AIR_1 reads just iPad Air with no generation text, unlike IPAD_AIR_2, which reads (2nd
    // Gen).
    this == DeviceModel.IPAD_AIR_1 && !hasTelephony -> "iPad Air"
    this == DeviceModel.IPAD_AIR_1 && hasTelephony -> "iPad Air Cell"
    
    // iPad standard models
    this == DeviceModel.IPAD_10GEN && !hasTelephony -> "iPad (10th Gen)"
    // Standard iPads show the generation in parentheses, e.g. IPAD_9GEN without telephony gives
    // iPad (9th Gen).
    this == DeviceModel.IPAD_10GEN && hasTelephony -> "iPad (10th Gen) Cell"
    this == DeviceModel.IPAD_9GEN && !hasTelephony -> "iPad (9th Gen)"
    this == DeviceModel.IPAD_9GEN && hasTelephony -> "iPad (9th Gen) Cell"
    this == DeviceModel.IPAD_8GEN && !hasTelephony -> "iPad (8th Gen)"
    this == DeviceModel.IPAD_8GEN && hasTelephony -> "iPad (8th Gen) Cell"
    this == DeviceModel.IPAD_7GEN && !hasTelephony -> "iPad (7th Gen)"
    this == DeviceModel.IPAD_7GEN && hasTelephony -> "iPad (7th Gen) Cell"
    this == DeviceModel.IPAD_6GEN && !hasTelephony -> "iPad (6th Gen)"
    this == DeviceModel.IPAD_6GEN && hasTelephony -> "iPad (6th Gen) Cell"
    this == DeviceModel.IPAD_5GEN && !hasTelephony -> "iPad (5th Gen)"
    this == DeviceModel.IPAD_5GEN && hasTelephony -> "iPad (5th Gen) Cell"
    
    // iPad mini models
    this == DeviceModel.IPAD_MINI_7GEN && !hasTelephony -> "iPad Mini (7th Gen)"
    // Mini labels write "Mini" with a capital M, e.g. IPAD_MINI_6GEN with telephony gives iPad
    // Mini (6th Gen) Cell.
    this == DeviceModel.IPAD_MINI_7GEN && hasTelephony -> "iPad Mini (7th Gen) Cell"
    this == DeviceModel.IPAD_MINI_6GEN && !hasTelephony -> "iPad Mini (6th Gen)"
    this == DeviceModel.IPAD_MINI_6GEN && hasTelephony -> "iPad Mini (6th Gen) Cell"
    this == DeviceModel.IPAD_MINI_5GEN && !hasTelephony -> "iPad Mini (5th Gen)"
    this == DeviceModel.IPAD_MINI_5GEN && hasTelephony -> "iPad Mini (5th Gen) Cell"
    this == DeviceModel.IPAD_MINI_4GEN && !hasTelephony -> "iPad Mini (4th Gen)"
    this == DeviceModel.IPAD_MINI_4GEN && hasTelephony -> "iPad Mini (4th Gen) Cell"
    this == DeviceModel.IPAD_MINI_3GEN && !hasTelephony -> "iPad Mini (3rd Gen)"
    this == DeviceModel.IPAD_MINI_3GEN && hasTelephony -> "iPad Mini (3rd Gen) Cell"
    this == DeviceModel.IPAD_MINI_2GEN && !hasTelephony -> "iPad Mini (2nd Gen)"
    this == DeviceModel.IPAD_MINI_2GEN && hasTelephony -> "iPad Mini (2nd Gen) Cell"
    
    // Newer iPad models
    this == DeviceModel.IPAD_11GEN && !hasTelephony -> "iPad (11th Gen)"
    // This group sits after the others, but each branch tests a different constant, so moving it
    // would not change any result.
    this == DeviceModel.IPAD_11GEN && hasTelephony -> "iPad (11th Gen) Cell"
    this == DeviceModel.IPAD_AIR_13IN_M3 && !hasTelephony -> "iPad Air 13\" M3"
    this == DeviceModel.IPAD_AIR_13IN_M3 && hasTelephony -> "iPad Air 13\" M3 Cell"
    this == DeviceModel.IPAD_AIR_11IN_M3 && !hasTelephony -> "iPad Air 11\" M3"
    this == DeviceModel.IPAD_AIR_11IN_M3 && hasTelephony -> "iPad Air 11\" M3 Cell"
    this == DeviceModel.IPAD_PRO_13_M5 && !hasTelephony -> "iPad Pro 13\" M5"
    this == DeviceModel.IPAD_PRO_13_M5 && hasTelephony -> "iPad Pro 13\" M5 Cell"
    // Any DeviceModel not matched above falls to the else branch and reads plain iPad with no Cell
    // suffix, whatever hasTelephony is. A model that needs its own label therefore needs its own
    // pair before that branch.
    this == DeviceModel.IPAD_PRO_11_M5 && !hasTelephony -> "iPad Pro 11\" M5"
    this == DeviceModel.IPAD_PRO_11_M5 && hasTelephony -> "iPad Pro 11\" M5 Cell"
    
    else -> "iPad"
}
