/*
 * Declares a single deprecated method that takes a client object.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.k;

public interface a_2 {

    @Deprecated
    void a(k apiClient);
}
