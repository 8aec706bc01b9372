// Stand-in for Google Play services' Api key, typed by the options it takes.
package com.google.android.gms.common.api;

public final class Api<O> {
}
