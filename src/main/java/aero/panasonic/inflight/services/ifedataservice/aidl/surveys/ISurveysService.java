/*
 * Defines what a client can ask of the surveys service over Binder: a compatibility check,
 * registering an ISurveysCallback under an int id, survey and summary requests, getNext and
 * getPrevious, their isNextAvailable and isPreviousAvailable checks, fetching questions, saving
 * answers and submitting. Most calls share one wire shape: a 1/0 null marker and optional Bundle,
 * then an int id, with a String read back. The exceptions are as follows: saveAnswers sends a
 * SurveyRequestParcelable in the Bundle's place and returns nothing, getQuestions returns a
 * SurveyQuestionCollection through writeValue and readValue, isCompatible exchanges an int for a
 * boolean, and registerSurveysCallback sends the id before a binder. The Proxy writes the
 * arguments and the service's Stub subclass reads them in the same order in onTransact, so the two
 * must change together.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys;

import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable.SurveyRequestParcelable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ISurveysService (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ISurveysService extends IInterface {

    /**
     * Service side: an implementation subclasses this and supplies all eleven methods. onTransact
     * decodes each remote call and dispatches it to one of them.
     */
    abstract class Stub extends Binder implements ISurveysService {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.surveys.ISurveysService";
        /**
         * The eleven codes run from offset 0 to 10 in alphabetical order of the method names.
         * Adding a method in the middle, for example between getNext and getPrevious, would move
         * every later code by one, and submitSurvey would become offset 11 for one peer only.
         */
        static final int TRANSACTION_getNext = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getPrevious = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getQuestions = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isCompatible = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isNextAvailable = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isPreviousAvailable = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_registerSurveysCallback = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_saveAnswers = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_sendSurveyRequest = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_sendSurveySummaryRequest = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_submitSurvey = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Attaching the descriptor lets asInterface return this object to a caller in the same
            // process without parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISurveysService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Found only when the binder is a Stub of this interface in this process; otherwise a
            // Proxy wraps it.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISurveysService) {
                return (ISurveysService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getNext: {
                    // Throws SecurityException if the token is not this DESCRIPTOR, so a Parcel
                    // written for another interface is never decoded as survey arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // The Bundle is read before the id because the Proxy writes the marker and
                    // Bundle first. Reading the id first would take the marker as the id and
                    // misalign every later read.
                    Bundle _parcel = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = getNext(_parcel, _id);
                    reply.writeNoException();
                    // The String result follows the no-exception header. writeString accepts null,
                    // so a null result arrives as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPrevious: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _parcel = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = getPrevious(_parcel, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getQuestions: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same optional Bundle and id sequence as getNext.
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    SurveyQuestionCollection _result = getQuestions(_bundle, _id);
                    reply.writeNoException();
                    // Unlike the other results, this one goes through writeValue, which puts a
                    // type tag before the value and also carries null. The Proxy therefore has to
                    // read it with readValue, not with a marker check.
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_isCompatible: {
                    data.enforceInterface(DESCRIPTOR);
                    // The only argument is the int version; there is no Bundle or id.
                    int _version = data.readInt();
                    boolean _result = isCompatible(_version);
                    reply.writeNoException();
                    // Sent as 1 or 0 after the status header.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNextAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    // The availability answer is a String, relayed as returned.
                    String _result = isNextAvailable(_bundle, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isPreviousAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    // Mirrors isNextAvailable, with the same argument order and a String result.
                    String _result = isPreviousAvailable(_bundle, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_registerSurveysCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _id = data.readInt();
                    // Here the id comes first and the binder second, the reverse of the Bundle
                    // calls. The binder becomes a Proxy when the client is remote, or null when a
                    // null binder was sent.
                    ISurveysCallback _callback = ISurveysCallback.Stub.asInterface(data.readStrongBinder());
                    registerSurveysCallback(_id, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveAnswers: {
                    data.enforceInterface(DESCRIPTOR);
                    // The request object is built only when its marker is non-zero, and the id
                    // follows it in the Parcel.
                    SurveyRequestParcelable _pataCollection = data.readInt() != 0 ? SurveyRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    // No result is written, so the reply holds only the status header.
                    saveAnswers(_pataCollection, _id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendSurveyRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same argument order as the other Bundle calls, optional Bundle then id.
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendSurveyRequest(_bundle, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendSurveySummaryRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded exactly like sendSurveyRequest; only the transaction code tells the
                    // two apart.
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendSurveySummaryRequest(_bundle, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_submitSurvey: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    // The implementation's String result goes back after the no-exception header,
                    // as in the other request calls.
                    String _result = submitSurvey(_bundle, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    // Codes outside the eleven go to Binder's default handling, which returns
                    // false for a code it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISurveysService {
            /**
             * Remote binder of the surveys service. Every Proxy method sends through it and
             * asBinder returns it unchanged.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getNext(Bundle parcel, int id) throws RemoteException {
                // Both Parcels come from a pool and are returned in the finally block, including
                // when the transaction throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the Bundle, or 0 alone, so the Stub can hand the
                    // implementation null for an absent Bundle.
                    if (parcel != null) {
                        _data.writeInt(1);
                        parcel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The id goes after the Bundle to match the Stub's read order.
                    _data.writeInt(id);
                    // Flag 0 makes this a blocking two-way call.
                    mRemote.transact(TRANSACTION_getNext, _data, _reply, 0);
                    // Rethrows an exception the service reported. The result is read only when
                    // none was reported.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPrevious(Bundle parcel, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (parcel != null) {
                        _data.writeInt(1);
                        parcel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same order as getNext: marker, optional Bundle, then id.
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_getPrevious, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SurveyQuestionCollection getQuestions(Bundle bundle, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_getQuestions, _data, _reply, 0);
                    _reply.readException();
                    // readValue needs a class loader that can create SurveyQuestionCollection, so
                    // the Proxy's own loader is passed. The cast assumes the service wrote that
                    // type or null.
                    SurveyQuestionCollection _result = (SurveyQuestionCollection) _reply.readValue(getClass().getClassLoader());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCompatible(int version) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the version int is written, matching the single readInt on the service
                    // side.
                    _data.writeInt(version);
                    mRemote.transact(TRANSACTION_isCompatible, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int is true, matching the 1 or 0 the Stub writes.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String isNextAvailable(Bundle bundle, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_isNextAvailable, _data, _reply, 0);
                    _reply.readException();
                    // The String is returned as read, including null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String isPreviousAvailable(Bundle bundle, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_isPreviousAvailable, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerSurveysCallback(int id, ISurveysCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Sends the callback's binder so the service can call back into this client. A
                    // null callback is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerSurveysCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveAnswers(SurveyRequestParcelable pataCollection, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null marker for the request object: 1 plus its writeToParcel output, or 0
                    // alone.
                    if (pataCollection != null) {
                        _data.writeInt(1);
                        pataCollection.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_saveAnswers, _data, _reply, 0);
                    // This call returns nothing, so only the status is checked.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String sendSurveyRequest(Bundle bundle, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendSurveyRequest, _data, _reply, 0);
                    _reply.readException();
                    // String result of the survey request, read after the status check.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String sendSurveySummaryRequest(Bundle bundle, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendSurveySummaryRequest, _data, _reply, 0);
                    _reply.readException();
                    // The summary request returns its String the same way.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String submitSurvey(Bundle bundle, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_submitSurvey, _data, _reply, 0);
                    _reply.readException();
                    // The submit result is read only when readException reports no exception.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Still reached when transact or readException throws, so the pooled Parcels
                    // are always returned.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    String getNext(Bundle parcel, int id) throws RemoteException;

    String getPrevious(Bundle parcel, int id) throws RemoteException;

    SurveyQuestionCollection getQuestions(Bundle bundle, int id) throws RemoteException;

    boolean isCompatible(int version) throws RemoteException;

    String isNextAvailable(Bundle bundle, int id) throws RemoteException;

    String isPreviousAvailable(Bundle bundle, int id) throws RemoteException;

    void registerSurveysCallback(int id, ISurveysCallback callback) throws RemoteException;

    void saveAnswers(SurveyRequestParcelable pataCollection, int id) throws RemoteException;

    String sendSurveyRequest(Bundle bundle, int id) throws RemoteException;

    String sendSurveySummaryRequest(Bundle bundle, int id) throws RemoteException;

    String submitSurvey(Bundle bundle, int id) throws RemoteException;
}
