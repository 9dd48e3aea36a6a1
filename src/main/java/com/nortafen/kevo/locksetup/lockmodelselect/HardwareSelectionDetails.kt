/*
 * Maps a lock product name or numeric hardware type to the resources shown while pairing: a raw
 * animation, an instructions string and the flags bundled into HardwareSelection. Both entry
 * points go through the same per-model helpers, which use getAnimForCover to pick between a
 * no-cover and a cover animation. So a given model and cover state yield the same animation from
 * either path.
 */
package com.nortafen.kevo.locksetup.lockmodelselect

import com.nortafen.kevo.R

// Hardware types: 1 kevo, 4 kevo2, 5 kevo-convert, 7 evolved, 16 kevo-cnt
fun getRawResId(hardwareType: Int, coverOff: Boolean) = when (hardwareType) {
    1 -> getKevo1Animation(coverOff)
    4 -> getKevo2Animation(coverOff)
    // Types 4 and 5 share the kevo2 animations. Type 3, which createFromProductName gives to
    // "kevo-plus", has no branch here and falls through to -1.
    5 -> getKevo2Animation(coverOff)
    7 -> getBaldwinAnimation(coverOff)
    16 -> getContemporaryAnimation(coverOff)
    else -> -1
}

private fun getKevo1Animation(coverOff: Boolean) = getAnimForCover(
    coverOff,
    R.raw.pair_kevo1_no_cover,
    R.raw.pair_lock
)

private fun getKevo2Animation(coverOff: Boolean) = getAnimForCover(
    coverOff,
    R.raw.pair_kevo2_no_cover,
    R.raw.pair_kevo2
)

private fun getBaldwinAnimation(coverOff: Boolean) = getAnimForCover(
    coverOff,
    R.raw.pair_evolved_no_cover,
    R.raw.pair_evolved
)

/**
 * The no-cover case reuses the kevo2 no-cover animation; only the covered case has its own
 * animation.
 */
private fun getContemporaryAnimation(coverOff: Boolean) = getAnimForCover(
    coverOff,
    R.raw.pair_kevo2_no_cover,
    R.raw.pair_cnt
)


private fun getAnimForCover(coverOff: Boolean, noCover: Int, cover: Int) =
    if (coverOff) noCover else cover

fun createFromProductName(
    productName: String,
    brand: String,
    isCoverOff: Boolean
): HardwareSelection? {
    // Chosen once and shared by every branch except "kevo-plus", which uses its own gateway
    // instructions.
    val instructions =
        if (isCoverOff) R.string.install_instructions_no_cover else R.string.install_instructions
    val createWithBrand: (Int, Int, String, Boolean) -> HardwareSelection =
        { animationResId: Int, hardwareType: Int, productName: String, hasExtGuide: Boolean ->
            HardwareSelection(
                brand,
                animationResId,
                hardwareType,
                productName,
                instructions,
                hasExtGuide
            )
        }
    val createWithKevo2 = { hwType: Int, pn: String ->
        createWithBrand(
            getKevo2Animation(
                isCoverOff
            ), hwType, pn, true
        )
    }

    // Matching is exact and case-sensitive, so for example "Kevo2" yields null.
    return when (productName) {
        "kevo" -> createWithBrand(getKevo1Animation(isCoverOff), 1, productName, true)
        "kevo2" -> createWithKevo2(4, "kevo2")
        "kevo-convert" -> createWithKevo2(5, productName)
        "kevo-plus" -> HardwareSelection(
            brand,
            R.raw.pair_gateway,
            3,
            productName,
            R.string.pair_gateway_instructions,
            false
        )
        "evolved" -> createWithBrand(getBaldwinAnimation(isCoverOff), 7, productName, true)
        "kevo-cnt" -> createWithBrand(
            getContemporaryAnimation(isCoverOff),
            16,
            productName,
            true
        )
        else -> null
    }
}
