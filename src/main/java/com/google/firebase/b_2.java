package com.google.firebase;

import kotlin.collections.EmptyList;

import com.google.android.gms.internal.measurement.ec_2;
import com.google.android.gms.internal.measurement.eh_2;
import com.google.android.gms.internal.measurement.me_2;
import com.google.android.gms.internal.measurement.ne_2;
import com.google.android.gms.internal.measurement.ve_2;
import com.google.android.gms.internal.measurement.z0_2;

import ir.tapsell.sdk.s0_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

/**
 * Flag a has one meaning per role. In a() it turns on length-based buffer sizing and is passed on
 * to ec_2.a. In getNeighbors it swaps in the original descriptor first.
 */
public final class b_2 implements ne_2, DFS.Neighbors {

    public boolean a;

    public b_2() {
    }

    public b_2(boolean a) {
        super();
        this.a = a;
    }

    @Override
    public final Object a(me_2 source) throws IOException {
        InputStream inputStream = eh_2.d(source);
        ec_2 result;
        try {
            if (this.a) {
                // Size the buffer to the file when its length is known
                int bufferSize = 4096;
                // Only ve_2 streams expose a length; any other stream keeps 4096. A length of 0
                // gives 512, and a length under 4096 gives exactly that size, so 1000 gives a
                // 1000-byte buffer. The cast to int cannot overflow.
                if (inputStream instanceof ve_2) {
                    long len = ((ve_2) inputStream).zza().length();
                    if (len == 0L) {
                        bufferSize = 512;
                    } else if (len < 4096L) {
                        bufferSize = (int) len;
                    }
                }
                result = ec_2.a(z0_2.h(inputStream, bufferSize), true);
            }
            else {
                result = ec_2.a(z0_2.h(inputStream, 4096), false);
            }
        } catch (Throwable th) {
            // The original throwable is rethrown, and s0_2.j is called with the stream and that
            // throwable. On success, s0_2.j is called with null instead, so it runs once on either
            // path.
            try {
                throw th;
            } finally {
                s0_2.j(inputStream, th);
            }
        }
        s0_2.j(inputStream, null);
        return result;
    }

    @Override
    public final Iterable getNeighbors(Object current) {
        CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) current;

        if (this.a) {
            callableMemberDescriptor = callableMemberDescriptor == null ? null : callableMemberDescriptor.getOriginal();
        }

        // A null descriptor or a null overridden collection yields an empty list, so the traversal
        // stops at this node.
        Collection overriddenDescriptors = callableMemberDescriptor == null ? null : callableMemberDescriptor.getOverriddenDescriptors();
        if (overriddenDescriptors == null) {
            return EmptyList.INSTANCE;
        }
        return (Iterable) overriddenDescriptors;
    }
}
