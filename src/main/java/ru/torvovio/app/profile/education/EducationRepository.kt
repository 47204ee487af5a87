/*
 * Puts education data access behind one injectable singleton. Adding, deleting, fetching types and
 * fetching the contractor go through TorvovioClient. Stored Education rows are read and written
 * through the Room educationDao. The two getEducations overloads differ: the no-argument one reads
 * the local table, and the contractorId one fetches the contractor from the network.
 */
package ru.torvovio.app.profile.education

import androidx.annotation.WorkerThread
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import ru.torvovio.app.api.TorvovioClient
import ru.torvovio.app.api.profile.education.EducationType
import ru.torvovio.app.database.ContractorItem
import ru.torvovio.app.database.Education
import ru.torvovio.app.room.PersistentRoomDb
import timber.log.Timber

@Singleton
class EducationRepository @Inject constructor(
        val torvovioClient: TorvovioClient,
        val persistentRoomDb: PersistentRoomDb) {

    @WorkerThread
    fun addEducation(contractorId: Long, stream: ByteArrayOutputStream, city: String,
                     occupation: String, university: String, graduateYear: String, type: Long): Single<Education> =
            torvovioClient.addEducation(contractorId, stream, city, occupation, university, graduateYear, type)

    @WorkerThread
    fun deleteEducation(contractorId: Long, educationId: Long): Completable = torvovioClient.deleteEducation(contractorId, educationId)

    /**
     * Errors are logged here and still reach the subscriber.
     */
    @WorkerThread
    fun getEducationTypes(): Observable<List<EducationType>> = torvovioClient.educationTypes
            .doOnError { Timber.e(it) }

    fun getEducations(): Flowable<List<Education>> = persistentRoomDb.educationDao.education

    /**
     * This runs synchronously on the calling thread, unlike remove, which defers the delete until
     * subscription.
     */
    fun insertEducation(education: Education) {
        persistentRoomDb.educationDao.insert(education)
    }

    /**
     * The dao delete runs on whichever thread subscribes.
     */
    fun remove(education: Education): Completable = Completable.fromAction { persistentRoomDb.educationDao.delete(education) }

    /**
     * Only this method sets subscribeOn, using the client's scheduler. The presenter then moves
     * results to the main thread with observeOn.
     */
    @WorkerThread
    fun getEducations(contractorId: Long): Observable<ContractorItem> = torvovioClient.getContractorObs(contractorId)
            .subscribeOn(torvovioClient.scheduler())
}
