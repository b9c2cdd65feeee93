/*
 * Defines a Binder interface for a karaoke audio feature: enabling it, reading its state and
 * integer parameters, and setting a track name. Stub.asInterface returns the in-process
 * implementation if one is registered under the descriptor, otherwise a Proxy over the binder.
 * Proxy methods marshal arguments and transact, and Stub.onTransact unmarshals them and
 * dispatches. Codes run 1 isEnabled, 2 configure, 3 getState, 4 getIntParameter, 5 setTrackName,
 * which differs from the declaration order. Both sides must keep these codes and the argument
 * order identical.
 */
package com.tencent.liteav.audio2.earmonitor.hwaudio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HwAudioKaraokeFeature extends IInterface {
    int configure(boolean enable) throws RemoteException;

    /**
     * defaultValue is sent to the implementation, which decides what to return. The Proxy never
     * substitutes it and throws RemoteException instead.
     */
    int getIntParameter(String key, int defaultValue) throws RemoteException;

    int getState() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void setTrackName(String trackName) throws RemoteException;

    public static abstract class Stub extends Binder implements HwAudioKaraokeFeature {
        public static HwAudioKaraokeFeature asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            IInterface iin = b.queryLocalInterface("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
            // Any binder without a matching local object is wrapped, so every call then crosses
            // the Binder.
            if (iin == null || !(iin instanceof HwAudioKaraokeFeature)) {
                return new Proxy(b);
            }
            return (HwAudioKaraokeFeature) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Starts false and is set only by case 2, which treats any non-zero int as true.
            boolean enable = false;
            switch (code) {
                case 1:
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    boolean result = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    // Mirrors the Proxy's 1-or-0 encoding, so other non-zero values also mean
                    // enable.
                    if (data.readInt() != 0) {
                        enable = true;
                    }
                    int result2 = configure(enable);
                    reply.writeNoException();
                    reply.writeInt(result2);
                    return true;
                case 3:
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    int result3 = getState();
                    reply.writeNoException();
                    reply.writeInt(result3);
                    return true;
                case 4:
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    // Reads the key and then the default, in the order the Proxy wrote them.
                    // Swapping them would misread the parcel.
                    int result4 = getIntParameter(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result4);
                    return true;
                case 5:
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    setTrackName(data.readString());
                    reply.writeNoException();
                    // Writes no result, only the no-exception marker that the Proxy's
                    // readException expects.
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    return true;
                default:
                    // Unknown codes fall to Binder, which handles framework codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements HwAudioKaraokeFeature {
            private IBinder remote;

            Proxy(IBinder b) {
                this.remote = b;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final boolean isEnabled() throws RemoteException {
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    // Recycled in finally, so pooled parcels go back even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public final int configure(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    // Encoded as 1 or 0 to match the non-zero test in case 2.
                    data.writeInt(enable ? 1 : 0);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final int getIntParameter(String key, int defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    data.writeString(key);
                    // Written after the key so case 4 reads them in the same order.
                    data.writeInt(defaultValue);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setTrackName(String trackName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
                    data.writeString(trackName);
                    // The reply carries only the exception marker, and readException still
                    // rethrows a failure from the serving side.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
