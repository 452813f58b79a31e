/*
 * Packs one of two DAO calls into a one-argument function whose argument is a coroutine
 * continuation, so the call can run where a suspend block is expected. The constructor fixes the
 * DAO, the argument and the type code; invoke casts both the DAO and the argument according to
 * that code and passes the continuation on.
 */
package com.quadelin.wallet.data.room;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class DaoSuspendAction implements Function1 {
    // 0: account transaction, otherwise: store the recipient if it is not yet known
    public final int type;
    public final Object dao;
    public final Serializable argument;

    public DaoSuspendAction(Object dao, Serializable argument, int type) {
        this.type = type;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object continuation) {
        int type = this.type;
        Serializable argument = this.argument;
        Object dao = this.dao;
        switch (type) {
            case 0:
                return AccountDao.DefaultImpls.runAccountsTransaction((AccountDaoImpl) dao, (Account[]) argument, (Continuation) continuation);
            default:
                RecipientDaoImpl recipientDao = (RecipientDaoImpl) dao;
                Recipient recipient = (Recipient) argument;
                if (recipientDao.findByNameAndAddress(recipient.getName(), recipient.getAddress()) == null) {
                    Object result = recipientDao.insertAll(new Recipient[]{recipient}, (Continuation) continuation);
                    // A suspended insert must be passed upward as COROUTINE_SUSPENDED so the
                    // caller waits for it; any finished result is dropped in favour of Unit.
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
