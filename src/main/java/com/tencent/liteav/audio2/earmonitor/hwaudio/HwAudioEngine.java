/*
 * Defines a Binder interface for listing audio effects, testing for one, and setting string
 * parameters. It has a Stub for the serving side and a Proxy for callers. Each Proxy method writes
 * the descriptor token and its arguments into a Parcel, transacts with a fixed code and reads the
 * reply. Stub.onTransact decodes the same code and the arguments in the same order, so codes,
 * descriptor and argument order must match on both sides.
 */
package com.tencent.liteav.audio2.earmonitor.hwaudio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface HwAudioEngine extends IInterface {
    List getEffects() throws RemoteException;

    boolean hasEffect(int type) throws RemoteException;

    void setParameter(String key, String value) throws RemoteException;

    public static abstract class Stub extends Binder implements HwAudioEngine {
        public static HwAudioEngine asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            IInterface iin = b.queryLocalInterface("com.huawei.multimedia.audioengine.IHwAudioEngine");
            // A null local interface, or one of another type, means the binder lives elsewhere and
            // calls must be marshalled through a Proxy.
            if (iin == null || !(iin instanceof HwAudioEngine)) {
                return new Proxy(b);
            }
            return (HwAudioEngine) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Checks the token the Proxy wrote and throws SecurityException if the
                    // descriptor differs.
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioEngine");
                    List _result = getEffects();
                    reply.writeNoException();
                    reply.writeList(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioEngine");
                    boolean _result2 = hasEffect(data.readInt());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 or 0, and the Proxy reads any non-zero value as
                    // true.
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("com.huawei.multimedia.audioengine.IHwAudioEngine");
                    setParameter(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query, which carries no interface token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.multimedia.audioengine.IHwAudioEngine");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements HwAudioEngine {
            private IBinder remote;

            Proxy(IBinder b) {
                this.remote = b;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final List getEffects() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioEngine");
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception the serving side reported, before any result is read.
                    reply.readException();
                    // The list is untyped, and this class's loader is used to recreate its
                    // elements.
                    return reply.readArrayList(getClass().getClassLoader());
                } finally {
                    // Both parcels come from a pool and are recycled in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public final boolean hasEffect(int type) throws RemoteException {
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioEngine");
                    data.writeInt(type);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setParameter(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioEngine");
                    data.writeString(key);
                    data.writeString(value);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
