package ru.torvovio.app.profile.education

import ru.torvovio.app.database.Education

/**
 * Реализация принципа MVP для образовательных учреждений
 */
interface EducationContract {

    /**
     * Интерфейс управления отображением
     */
    interface View {

        /**
         * Метод ошибки после загрузки списка образований
         *
         */
        fun showError()

        /**
         * Метод обновления списка образований после загрузки
         *
         * @param educations список образований
         */
        fun updateEducations(educations: MutableList<Education>)

        /**
         * Метод уведомления об удалении образования
         *
         * @param id первичный ключ удаленного образования
         */
        fun notifyEducationRemoved(id: Long)

        /**
         * Обработчик, вызывается при отображении индикатора ожидания
         */
        fun showProgress()

        /**
         * Обработчик, вызывается при скрытии индикатора ожидания
         */
        fun hideProgress()

        /**
         * Обработчик, вызывается при блокирующем предупреждении
         */
        fun showHasActiveBlockingWarning()

        /**
         * Обработчик, вызывается при отсутствии подтвержденных документов
         */
        fun showDocumentsConfirmationWarning()
    }

    /**
     * Взаимодействие с уровнем бизнес логики
     */
    interface Presenter {

        /**
         * Метод загрузки списка образований
         */
        fun loadEducations()

        /**
         * Метод удаления отдельного образования
         *
         * @param id первичный ключ записи об образовании в БД
         */
        fun deleteEducation(id: Long)
    }

}
