/*
 * Wraps an integer result code with value equality: equals and hashCode both use only code, so
 * equal codes hash alike.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder

class AuthResultCode(val code: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthResultCode) return false
        return code == other.code
    }

    override fun hashCode(): Int = code

    override fun toString(): String = StringDecoder.decode("") + code + ")"
}
