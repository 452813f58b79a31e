package com.quadelin.wallet.data.room

import com.quadelin.wallet.data.model.AccountBaker
import com.quadelin.wallet.data.model.AccountDelegation
import com.quadelin.wallet.data.model.AccountEncryptedAmount
import com.quadelin.wallet.data.model.AccountReleaseSchedule
import com.quadelin.wallet.data.model.CredentialWrapper
import com.quadelin.wallet.data.model.ShieldedAccountEncryptionStatus
import com.quadelin.wallet.data.model.TransactionStatus

/**
 * A row of account_table; the status enums are stored as ints and the other objects as JSON.
 */
data class Account(
    val id: Int,
    val identityId: Int,
    val name: String?,
    val address: String?,
    val submissionId: String?,
    val transactionStatus: TransactionStatus,
    val encryptedAccountData: String?,
    val revealedAttributes: List<String>,
    val credential: CredentialWrapper?,
    val finalizedBalance: Long,
    val currentBalance: Long,
    val totalBalance: Long,
    val totalUnshieldedBalance: Long,
    val totalShieldedBalance: Long,
    val finalizedEncryptedBalance: AccountEncryptedAmount?,
    val currentEncryptedBalance: AccountEncryptedAmount?,
    val encryptedBalanceStatus: ShieldedAccountEncryptionStatus,
    val totalStaked: Long,
    val totalAtDisposal: Long,
    val readOnly: Boolean,
    val finalizedAccountReleaseSchedule: AccountReleaseSchedule?,
    val bakerId: Long?,
    val accountDelegation: AccountDelegation?,
    val accountBaker: AccountBaker?,
    val accountIndex: Int?
)
