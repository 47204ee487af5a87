package ru.torvovio.app.profile.education

import ru.torvovio.app.database.Education

/**
 * Слушатель событий в адаптере списка образовательных учреждений
 */
interface EducationAdapterListener {

    /**
     * Обработчик события нажатие на иконку удаленя направления
     *
     * @param id первичный ключ
     */
    fun onDeleteButtonClick(id: Long)

    /**
     * Обработчик события удаления образовательного учреждения из списка
     *
     * @param elementCount количество элементов после удаления
     */
    fun onEducationRemoved(elementCount: Int)

    /**
     * Обработчик события нажатие на иконку с информацией по статусу модерации
     */
    fun onModerationStatusClick(education: Education)

}
