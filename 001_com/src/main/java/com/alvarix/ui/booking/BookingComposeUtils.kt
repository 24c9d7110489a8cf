/*
 * Small stateless helpers: string builders that append their arguments in the order given, fixed
 * int-to-name lookups, guards that throw ClassCastException on any non-null argument, map puts,
 * and thin wrappers that call methods on q_2 in a fixed sequence.
 */
package com.alvarix.ui.booking

import android.os.Parcelable
import c0.f1_2
import c0.i1_2
import c0.k_2
import c1.c_2
import com.alvarix.ui.online_basket.CartViewModel
import com.google.android.gms.internal.measurement.b5_2
import g7.l_2
import h1.f_2
import hn.d_2
import hn.p_2
import java.io.Serializable
import java.util.HashMap
import kotlin.jvm.internal.a0_2
import kotlin.jvm.internal.o_2
import pl.b0_2
import s0.c4_2
import u0.k2_2
import u0.p1_2
import u0.q_2

/**
 * Appends in argument order, so ("a", 1, "b", 2, "c") gives a builder holding a1b2c, returned
 * unfinished so more can be appended.
 */
fun buildStringBuilderMixed(s: String, i: Int, s1: String, i1: Int, s2: String): StringBuilder {
    return StringBuilder(s).append(i).append(s1).append(i1).append(s2)
}

fun newStringBuilderOfThree(s: String, s1: String, s2: String): StringBuilder {
    return StringBuilder(s).append(s1).append(s2)
}

/**
 * Mutates the passed builder and returns all of its contents, not only the two new values: a
 * builder holding x with true and "!" gives xtrue!.
 */
fun appendBooleanAndString(builder: StringBuilder, z: Boolean, s: String): String {
    builder.append(z); builder.append(s); return builder.toString()
}

fun invokeAndStartGroups(i: Int, c: c_2, k2: k2_2, q: q_2, i1: Int, i2: Int) {
    c.invoke(k2, q, i); q.b0(i1); q.b0(i2)
}

fun putKeyedEntry(i: Int, s: String, map: HashMap<String, Any>, s1: String) {
    map.put(s1, d_2(i, s))
}

/**
 * Null is rejected before matching; only exact uppercase names map to 1 to 4, e.g. "TEXT" gives 2,
 * and any other string, including "text", throws IllegalArgumentException.
 */
fun parseCompactionMode(s: String?): Int {
    if (s == null) throw NullPointerException("Name is null")
    return when (s) {
        "AUTO" -> 1; "TEXT" -> 2; "BYTE" -> 3; "NUMERIC" -> 4
        else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".plus(s))
    }
}

/**
 * Returns normally only for null; any non-null argument throws ClassCastException, as do the three
 * similar checks below.
 */
fun checkParcelableNull(parcelable: Parcelable?) {
    if (parcelable != null) throw ClassCastException()
}

fun checkMeasureNull(b5: b5_2?) { if (b5 != null) throw ClassCastException() }

fun checkSerializableNull(serializable: Serializable?) {
    if (serializable != null) throw ClassCastException()
}

fun appendFloatParts(builder: StringBuilder, s: String, s1: String, f: Float, s2: String) {
    builder.append(s); builder.append(s1); builder.append(f); builder.append(s2)
}

fun checkNodeNull(q: k6.q_2?) { if (q != null) throw ClassCastException() }

fun endGroups(q: q_2) { q.v(); q.u(); q.v(); q.v() }

/**
 * Unmatched codes such as 0 or negatives return the four-letter string null, not a null reference;
 * the two lookups below do the same.
 */
fun getLayoutStateName(i: Int): String = when (i) {
    1 -> "Measuring"; 2 -> "LookaheadMeasuring"; 3 -> "LayingOut"
    4 -> "LookaheadLayingOut"; 5 -> "Idle"; else -> "null"
}

fun getLoadStateName(i: Int): String = when (i) { 1 -> "LOADING"; 2 -> "SUCCESS"; 3 -> "ERROR"; else -> "null" }

fun getAlignmentLineName(i: Int): String = when (i) {
    1 -> "UNKNOWN"; 2 -> "HORIZONTAL_DIMENSION"; 3 -> "VERTICAL_DIMENSION"; 4 -> "LEFT"
    5 -> "RIGHT"; 6 -> "TOP"; 7 -> "BOTTOM"; 8 -> "BASELINE"; else -> "null"
}

fun createFieldReference(c: Class<*>, s: String, s1: String, i: Int, a0: a0_2): o_2 {
    val o = o_2(c, s, s1, i); a0.javaClass; return o
}

fun putPairEntry(i: Int, i1: Int, o: jm.o_2, map: HashMap<Int?, Any>, integer: Int?) {
    map.put(integer, p_2(i, i1, o))
}

/**
 * The !! throws NullPointerException while restaurant holds null, so this must only be called once
 * a value is set.
 */
fun getRestaurantValue(model: CartViewModel): Any {
    val value = model.restaurant.value; return value!!
}

fun invokeSlotLong(i: Int, c: c_2, k2: k2_2, q: q_2, i1: Int, i2: Int): Long {
    c.invoke(k2, q, i); q.b0(i1); return l_2.k0(i2)
}

fun rememberBoxPolicy(q: q_2, i: Int, f: f_2, q1: q_2, i1: Int, i2: Int): f1_2 {
    val c = k_2.c(); q.b0(i); val policy: f1_2 = i1_2.a(c, f, q1, i1); q.b0(i2); return policy
}

fun concatStrings(s: String, s1: String): String = StringBuilder(s).append(s1).toString()
fun concatStringInt(s: String, i: Int): String = StringBuilder(s).append(i).toString()
fun concatStringIntChar(s: String, i: Int, c: Char): String = StringBuilder(s).append(i).append(c).toString()
fun concatStringIntStringInt(s: String, i: Int, s1: String, i1: Int): String = StringBuilder(s).append(i).append(s1).append(i1).toString()
fun newStringBuilderOfTwo(s: String, s1: String): StringBuilder = StringBuilder().append(s).append(s1)
fun getRememberedValue(q: q_2, i: Int): Any? { q.s(); q.b0(i); return q.Q() }

/**
 * f1 goes through q and p1 through q1, each paired with a different d2.f_2 value; the returned
 * c4_2 is d2.f_2.b() and is not built from the arguments.
 */
fun setupMeasurePolicy(q: q_2, f1: f1_2, q1: q_2, p1: p1_2): c4_2 {
    val c = d2.f_2.c(); b0_2.y0(q, f1, c); b0_2.y0(q1, p1, d2.f_2.d())
    val b: c4_2 = d2.f_2.b(); return b
}
