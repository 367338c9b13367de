/*
 * Stores four constructor values, a long, two strings and a boolean, in public final fields;
 * toString labels them RawScore, FormattedScore, ScoreTag and NewBest in that order.
 */
package com.google.android.gms.games.a;

import com.google.android.gms.internal.oh;

public final class d
{
    public final long a;
    public final String b;
    public final String c;
    public final boolean d;
    
    public d(final long rawScore, final String formattedScore, final String scoreTag, final boolean newBest) {
        this.a = rawScore;
        this.b = formattedScore;
        this.c = scoreTag;
        this.d = newBest;
    }
    
    @Override
    public String toString() {
        return oh.a(this).a("RawScore", this.a).a("FormattedScore", this.b).a("ScoreTag", this.c).a("NewBest", this.d).toString();
    }
}
