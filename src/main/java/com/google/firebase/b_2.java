package com.google.firebase;

import kotlin.collections.EmptyList;

import com.google.android.gms.internal.measurement.FileBytes;
import com.google.android.gms.internal.measurement.StreamOpeners;
import com.google.android.gms.internal.measurement.StoreFile;
import com.google.android.gms.internal.measurement.FileOpener;
import com.google.android.gms.internal.measurement.FileAwareInputStream;
import com.google.android.gms.internal.measurement.ByteStreams;

import ir.tapsell.sdk.s0_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

/**
 * Flag a has one meaning per role. In a() it turns on length-based buffer sizing and is passed on
 * to FileBytes.of. In getNeighbors it swaps in the original descriptor first.
 */
public final class b_2 implements FileOpener, DFS.Neighbors {

    public boolean a;

    public b_2() {
    }

    public b_2(boolean a) {
        super();
        this.a = a;
    }

    @Override
    public final Object a(StoreFile source) throws IOException {
        InputStream inputStream = StreamOpeners.open(source);
        FileBytes result;
        try {
            if (this.a) {
                // Size the buffer to the file when its length is known
                int bufferSize = 4096;
                // Only FileAwareInputStreams expose a length; any other stream keeps 4096. A length of 0
                // gives 512, and a length under 4096 gives exactly that size, so 1000 gives a
                // 1000-byte buffer. The cast to int cannot overflow.
                if (inputStream instanceof FileAwareInputStream) {
                    long len = ((FileAwareInputStream) inputStream).getFile().length();
                    if (len == 0L) {
                        bufferSize = 512;
                    } else if (len < 4096L) {
                        bufferSize = (int) len;
                    }
                }
                result = FileBytes.of(ByteStreams.readAll(inputStream, bufferSize), true);
            }
            else {
                result = FileBytes.of(ByteStreams.readAll(inputStream, 4096), false);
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
