package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for Google Play services' connection callback: a(Bundle) runs once the client is
 * connected.
 */
public interface m {
    void a(Bundle connectionHint);
}
