/*
 * Stand-in for the Agoo push service used by the Umeng push SDK (obfuscated name c.a.a). The app
 * only creates and keeps one; it does nothing.
 */
package org.android.agoo.c.a;

public class a {
}
