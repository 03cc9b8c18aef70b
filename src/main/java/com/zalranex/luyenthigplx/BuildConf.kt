package com.zalranex.luyenthigplx

object BuildConf {
    /** The color primary default. */
    @JvmField
    val COLOR_PRIMARY = -0xBA3614
    /** Default certificate class.  */
    @JvmField
    val SELECTED_CERTIFICATE = 60
    /**
     * Compile-time constant, so code branching on it is fixed at build time.
     */
    const val PRO_BUILD = false
}
