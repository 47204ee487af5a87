package ru.torvovio.app.bus.messaging.support;

/**
 * Сигнал об изменении видимости кнопки создания нового диалога с поддержкой
 */
public class NewSupportThreadButtonVisibilityChangedEvent {}
