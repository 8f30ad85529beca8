/*
 * Stand-in for outside code: the binder base class ("Stub") that the AIDL compiler generates for
 * the screen reader's SpeakService (host app com.elvator.phoneapp). The service side extends it;
 * the client side only calls asInterface.
 */
package com.elvator.speak;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base of a {@link SpeakService} implementation. Client and service always live in one
 * process here (Robolectric), so the binder handed to onServiceConnected is the service's own
 * object and no transaction proxy is needed.
 */
public abstract class SpeakServiceStub extends Binder implements SpeakService {

    public static final String DESCRIPTOR = "com.elvator.speak.SpeakService";

    public SpeakServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns the SpeakService behind the binder, or null for a null binder. A binder that holds
     * no local SpeakService (another interface, or an object of another process) also gives
     * null, as there is no remote proxy in this stand-in.
     */
    public static SpeakService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof SpeakService) {
            return (SpeakService) local;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
