// Stand-in for Play In-App Review's ReviewInfo: a flow that can be launched (not a no-op).
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }

    @Override
    public String toString() {
        return "ReviewInfo{isNoOp=false}";
    }
}
