/*
 * Collects the event names and parameter strings used by the app's analytics code as public static
 * final String constants, so callers refer to a field instead of repeating the literal. The outer
 * class holds event names along with some upper-case parameter keys and values. The nested
 * AnalyticsParams holds further keys, mostly lowercase. There is no mutable state and no call
 * order to respect: every field is a literal-initialized compile-time constant, which the Java
 * compiler inlines into each class that reads it, so a changed value reaches callers only after
 * they are recompiled.
 */
package ru.torvovio.app.analytics.events;

/**
 * Holds only constants and no methods, so the class serves as a namespace for the strings below.
 */
public class AnalyticEvents {

    /**
     * Literals mix Cyrillic phrases with Latin identifiers. The literal on the right, not the
     * field name, is the string callers pass on, so renaming a field leaves the emitted value
     * untouched while editing a literal changes it.
     */
    public static final String TAP_SEND_OFFER_DISABLE = "нажал_отправить_предлож_дизебл";
    public static final String TAP_SEND_OFFER_NO_DISABLE = "нажал_отправить_предл_недизебл";
    /**
     * The CONTRACTOR_REGISTRATION_* literals share a REG_ prefix and an _android suffix, which
     * sets them apart from the neighbouring Cyrillic names.
     */
    public static final String CONTRACTOR_REGISTRATION_FINISH = "REG_masterfinal_android";
    public static final String FILL_PHONE = "заполнил_телефон";
    public static final String CONTRACTOR_REGISTRATION_CONFIRMATION = "REG_contacts_android";
    public static final String APP_FIRST_LAUNCH = "посетил_приложение_первый_раз";
    public static final String CONTRACTOR_REGISTRATION_NAME = "REG_FIO_android";
    public static final String FILL_FIRST_NAME = "заполнил_имя";
    public static final String FILL_SURNAME = "заполнил_фамилию";
    public static final String CONTRACTOR_REGISTRATION_CHOOSE_WORK_TYPE = "REG_types-work_android";
    public static final String CONTRACTOR_REGISTRATION_CHOOSE_WORK_REGION = "REG_point_android";
    public static final String CONTRACTOR_REGISTRATION_CANCEL = "REG_master_cancel_android";

    /**
     * This literal equals its field name exactly. The same holds for every all-upper-case literal
     * in the outer class except the three PARAMS_OFFER_SENT_* keys near the end.
     */
    public static final String PARAM_ORDER_ID = "PARAM_ORDER_ID";

    /**
     * Fields from here on are not grouped by feature, so related names such as OPEN_ORDER_EDIT and
     * FILL_ORDER_TITLE sit among unrelated ones; find them by name or literal rather than by
     * position.
     */
    public static final String FILL_EMAIL = "заполнил_электронную_почту";
    public static final String OPEN_ORDER_EDIT = "посетил_добавление_заказа";
    public static final String OPEN_REGISTRATION_SCREEN = "посетил_страницу_регистрации";
    public static final String APP_STARTED = "запустил_приложение";
    public static final String EVENT_LOGIN = "пройдена_авторизация";
    /**
     * The step number is written into both the field name and the literal rather than computed, so
     * a new onboarding step needs its own constant.
     */
    public static final String OPEN_ONBOARDING_STEP_1 = "посетил_1й_экран_онбординга";
    public static final String OPEN_ONBOARDING_STEP_2 = "посетил_2й_экран_онбординга";
    public static final String OPEN_ONBOARDING_STEP_3 = "посетил_3й_экран_онбординга";
    public static final String FILL_ORDER_TITLE = "заполнил_заголовок_заказа";
    public static final String FILL_ORDER_DESCRIPTION = "заполнил_подробное_описание_заказа";
    public static final String UNIVERSAL_ADD_NEW_ORDER_BUTTON = "UNIVERSAL_ADD_NEW_ORDER_BUTTON";
    public static final String UNIVERSAL_ADD_NEW_ORDER_DRAWER = "UNIVERSAL_ADD_NEW_ORDER_DRAWER";
    public static final String UNIVERSAL_AUTH_PHONE = "UNIVERSAL_AUTH_PHONE";
    public static final String UNIVERSAL_AUTH_EMAIL = "UNIVERSAL_AUTH_EMAIL";
    public static final String LOGIN_VK = "выбрал_авторизацию_vk";
    public static final String LOGIN_FB = "выбрал_авторизацию_fb";
    public static final String ORDER_CREATED_NEW_USER = "ORDER_CREATED_NEW_USER";
    public static final String ORDER_CREATED_OLD_USER = "ORDER_CREATED_OLD_USER";
    public static final String OPEN_SEND_OFFER_SCREEN = "открыл_форму_предложения";
    public static final String SELECT_DEAL_LEAD = "выбрал_лид_договоренность_с_заказчиком";
    public static final String SELECT_NO_REFUND_LEAD = "выбрал_лид_общение_с_заказчиком";
    public static final String SET_CONVENIENT_DATES = "отметил_удобные_даты";
    public static final String SET_PERSONAL_VISIT = "отметил_что_приедет_лично";
    public static final String SET_WORKS_WITHOUT_PREPAYMENT = "отметил_что_работает_без_предоплаты";
    public static final String SET_PURCHASE_MATERIAL_WITHOUT_PREPAYMENT = "отметил_закупку_материал_без_предоплаты";
    public static final String TAP_REFILL_BALANCE_NO_ACCESS = "нажал_пополнить_баланс_попап_нет_доступа";
    public static final String OPEN_ORDERS_SCREEN = "посетил_страницу_со_списком_заказов";
    public static final String EVENT_PHONE_CONFIRMED = "EVENT_PHONE_CONFIRMED";
    public static final String EVENT_PHONE_CONFIRM_FAIL = "EVENT_PHONE_CONFIRM_FAIL";
    public static final String EVENT_ORDER_CONFIRMED = "EVENT_ORDER_CONFIRMED";
    public static final String EVENT_ORDER_CONFIRM_FAIL = "EVENT_ORDER_CONFIRM_FAIL";
    public static final String EVENT_REVIEW_SENT = "EVENT_REVIEW_SENT";
    public static final String SELECT_BUDGET = "выбрал_бюджет_заказов";
    public static final String FILL_DESCRIPTION = "заполнил_описание_деятельности";
    public static final String FILL_PRICE = "заполнил_цену";
    public static final String FILL_FULL_NAME = "заполнил_полное_наименование";
    public static final String FILL_SHORT_NAME = "заполнил_краткое_наименование";
    public static final String FILL_MAIN_REGION = "заполнил_основное_место_расположения";
    public static final String FILL_COMING_PAID = "заполнил_плату_за_выезд";
    public static final String ADD_AVATAR = "добавил_изображение_профиля";
    public static final String SAVE_FILTER = "сохранил_фильтр";
    public static final String OPEN_ADD_ORDER_NO_LOGIN = "посетил_экран_с_кнопкой_добавить_заказ";
    public static final String FILL_OFFER_PERIOD = "установил_срок_действия_предложения";
    public static final String FILL_DUE_DATE = "заполнил_срок";
    public static final String ADD_ORDER_WITH_CALL = "добавил_заказ_со_звонком_от_мастера";
    public static final String ADD_ORDER_WITHOUT_CALL = "добавил_заказ_без_звонка_мастера";
    public static final String PRESS_ADD_ORDER_BUTTON = "нажал_добавить_заказ";
    public static final String CHANGE_WORK_REGION = "изменил_регион";
    /**
     * Holds the same literal as ORDER_EDIT_SELECT_BUDGET, so the two fields yield equal strings,
     * and anything keyed on the string sees them as one event.
     */
    public static final String FILL_ORDER_BUDGET = "выбрал_бюджет_заказа";
    public static final String OPEN_MY_ORDERS = "посетил_мои_заказы";
    public static final String FILL_ORDER_ADDRESS = "заполнил_адрес_объекта";
    public static final String FILL_NAME_ORDER_NO_LOGIN = "заполнил_имя_контакта";
    public static final String FILL_PATRONYMIC = "заполнил_отчество";
    public static final String REQUEST_SMS_CODE_ORDER_NO_LOGIN = "запросил_смс_код";
    public static final String FILL_ORDER_CONTACT = "заполнил_контактное_лицо";
    public static final String FILL_ORDER_PHONE = "ввел_свой_номер_телефона";
    public static final String FILL_ORDER_IMAGES = "прикрепил_изображение";
    public static final String FILL_ORDER_WORK_START_DATE_TIME = "выбрал_время_начала_работы";
    public static final String FILL_ADDITIONAL_INFO = "заполнил_уточняющие_вопросы";
    public static final String CONFIRM_SMS_CODE_ORDER_NO_LOGIN = "прошёл_проверку_кода_из_смс";
    public static final String CONFIRM_EMAIL_CODE = "подтвердил_код_из_почты";
    public static final String SEEN_PROMO_WINDOW = "увидел_промо_окно";
    public static final String CLOSE_PROMO_WINDOW = "закрыл_промо_окно";
    public static final String MOVED_PROMO_WINDOW = "перешел_из_промо_окна";
    public static final String OPEN_ORDER_SCREEN = "посетил_страницу_заказа";
    public static final String OPEN_PAYMENT_SCREEN = "посетил_страницу_пополнения";
    public static final String SELECT_PAYMENT_TYPE = "выбрал_способ_оплаты";
    public static final String SELECT_RECHARGE_AMOUNT = "выбрал_сумму_пополнения";
    /**
     * These steps run 15, 20, 30, 35, 40 with gaps. Each number is fixed in the literal, so
     * inserting a step means adding a constant with its own literal, not renumbering the others.
     */
    public static final String OPEN_REG_STEP_15 = "посетил_стр_ввода_кода_смс_шаг_15";
    public static final String OPEN_REG_STEP_20 = "посетил_стр_создания_профиля_шаг_20";
    public static final String OPEN_REG_STEP_30 = "посетил_стр_с_выбором_точки_на_карте_30";
    public static final String OPEN_REG_STEP_35 = "посетил_стр_выбора_регионов_для_раб_35";
    public static final String OPEN_REG_STEP_40 = "посетил_страницу_видов_работ_шаг_40";
    /**
     * These three literals equal their field names and share the USER_REG_TYPE stem with
     * PARAM_USER_REG_TYPE. Nothing in this class ties that key to these values, so the pairing
     * lives only in calling code.
     */
    public static final String USER_REG_TYPE_UNREGISTERED = "USER_REG_TYPE_UNREGISTERED";
    public static final String USER_REG_TYPE_LOGGEDIN = "USER_REG_TYPE_LOGGEDIN";
    public static final String USER_REG_TYPE_EXISTING = "USER_REG_TYPE_EXISTING";
    public static final String PARAM_USER_REG_TYPE = "PARAM_USER_REG_TYPE";
    public static final String VISIT_SUBSCRIPTIONS_CATEGORIES_SCREEN = "посетил_экран_проф_тариф";
    public static final String VISIT_SUBSCRIPTIONS_DURATION_SCREEN = "посетил_экран_длит_про_тарифа";
    public static final String VISIT_SUBSCRIPTIONS_PAYMENT_SCREEN = "посетил_экран_способа_оплаты_про";
    public static final String TAP_ON_ADD_ORDER = "нажал_кнопку_добавить_заказ";
    public static final String TAP_ON_PAY_BUTTON = "нажал_кнопку_оплатить";
    public static final String TAP_ON_ADD_ORDER_BUTTON = "тап_на_плюсик_с_экрана_мои_заказы";
    public static final String TAP_ON_ADD_ORDER_DRAWER = "тап_на_добавить_заказ_в_боковом_меню";
    public static final String TAP_ON_ADD_ORDER_FROM_ORDER = "нажал_кнопку_добавить_заказ_из_заказа";
    public static final String TAP_ON_SEND_OFFER = "нажал_отправить_предложение";
    public static final String TAP_ON_BUY_SUBSCRIPTIONS_BUTTON = "нажал_оплатить_проф_тариф";
    /**
     * OPERATION_CREATE and OPERATION_EDIT share a stem with PARAM_OPERATION only by naming. Each
     * literal is a plain string equal to its field name.
     */
    public static final String OPERATION_CREATE = "OPERATION_CREATE";
    public static final String OPERATION_EDIT = "OPERATION_EDIT";
    public static final String PARAM_OPERATION = "PARAM_OPERATION";
    /**
     * This is one of three lowercase Latin event names, along with EVENT_CONTACT_OPENED and
     * EVENT_ORDER_CREATED. Making its casing match the upper-case EVENT_* fields would change the
     * emitted string.
     */
    public static final String EVENT_OPENED_SCREEN = "opened_screen";

    /**
     * The FAST_CALL_* fields share a prefix only in their names. Their Cyrillic literals have no
     * common start, so a filter on the field prefix does not carry over to the emitted strings.
     */
    public static final String FAST_CALL_STARTED = "стартовал_звонок_заказчику";
    public static final String FAST_CALL_BUTTON_PRESSED = "нажал_позвонить_заказчику";
    public static final String FAST_CALL_ORDER_CHANGE_SWITCH_VALUE = "переключил_звонки_от_мастеров";
    public static final String FAST_CALL_ORDER_EDIT_WITH_ACTIVATED_FAST_CALL = "отредактировал_заказ_c_быстрым_зв";
    public static final String FAST_CALL_ORDER_EDIT_WITHOUT_ACTIVATED_FAST_CALL = "отредактировал_заказ_без_быстрого_зв";

    public static final String EVENT_CONTACT_OPENED = "contact_opened";

    /**
     * These three literals equal their field names, so they appear in output exactly as written
     * here.
     */
    public static final String CUSTOMER_DIAL = "CUSTOMER_DIAL";
    public static final String MASTER_CANCELLED_CALL = "MASTER_CANCELLED_CALL";
    public static final String CUSTOMER_CANCELLED_CALL = "CUSTOMER_CANCELLED_CALL";

    public static final String EVENT_ORDER_CREATED = "order_created";
    public static final String FILL_ORDER_DETAILS = "заполнил_подробности_заказа";
    public static final String FILL_BALANCE_SUCCESS = "FILL_BALANCE_SUCCESS";
    public static final String EVENT_LOGOUT = "EVENT_LOGOUT";
    public static final String SELECT_ONE_WORK_REGION_AT_LEAST = "выбрал_хотя_бы_один_регион";
    public static final String SELECT_ONE_WORK_CATEGORY_AT_LEAST = "выбрал_хотя_бы_одну_категорию";
    /**
     * This uses the PARAM_ prefix while the neighbouring keys use PARAMS_. The prefix affects only
     * the Java name, and the emitted key is the literal PARAM_OFFER_SENT_COUNT.
     */
    public static final String PARAM_OFFER_SENT_COUNT = "PARAM_OFFER_SENT_COUNT";
    /**
     * The literal drops the field's PARAMS_OFFER_SENT_ prefix: this field yields ABUSE_PROFILE_IDS
     * and the next yields ORDER_ID. Code that matches emitted keys against field-name text will
     * miss them.
     */
    public static final String PARAMS_OFFER_SENT_ABUSE_PROFILE_IDS = "ABUSE_PROFILE_IDS";
    public static final String PARAMS_OFFER_SENT_ABUSE_ORDER_ID = "ORDER_ID";
    public static final String PARAMS_OFFER_FAILED_PROFILE_ID = "PARAMS_OFFER_FAILED_PROFILE_ID";
    public static final String PARAMS_OFFER_FAILED_ORDER_ID = "PARAMS_OFFER_FAILED_ORDER_ID";
    public static final String CATALOG_CALLS_ON = "CATALOG_CALLS_ON";
    public static final String CATALOG_CALLS_OFF = "CATALOG_CALLS_OFF";
    /**
     * This yields PROFILE_IDS, prefix-free like the two ABUSE keys above. It stays a different
     * string from ABUSE_PROFILE_IDS, so the two keys never collide.
     */
    public static final String PARAMS_OFFER_SENT_PROFILE_IDS = "PROFILE_IDS";
    public static final String CONVERSATION_SUCCESS = "CONVERSATION_SUCCESS";
    public static final String EVENT_OFFER_FAILED = "EVENT_OFFER_FAILED";
    public static final String EVENT_OFFER_SENT = "EVENT_OFFER_SENT";
    public static final String EVENT_OFFER_SENT_ABUSE = "EVENT_OFFER_SENT_ABUSE";
    public static final String EVENT_ORDER_SENT = "EVENT_ORDER_SENT";
    public static final String EVENT_ORDER_SEND_FAIL = "EVENT_ORDER_SEND_FAIL";
    public static final String REFUNDS_REQUEST = "REFUNDS_REQUEST";
    /**
     * This literal equals FILL_ORDER_BUDGET's, so the two constants are interchangeable strings
     * despite sitting apart. ORDER_EDIT_FILL_BUDGET on the next line has its own literal.
     */
    public static final String ORDER_EDIT_SELECT_BUDGET = "выбрал_бюджет_заказа";
    public static final String ORDER_EDIT_FILL_BUDGET = "заполнил_бюджет_заказа";

    /**
     * Final static nested holder for parameter keys, reached as
     * AnalyticEvents.AnalyticsParams.NAME without any AnalyticEvents instance. It is kept apart
     * from the outer event names.
     */
    public static final class AnalyticsParams {

        public static final String PARAMS_SCREEN_NAME = "screen_name";
        /**
         * Field prefixes here mix PARAM_ and PARAMS_. Only the literal is emitted; this one yields
         * deposit_amount.
         */
        public static final String PARAM_DEPOSIT_AMOUNT = "deposit_amount";
        public static final String PARAMS_IS_FREE_ORDER = "is_free";
        public static final String PARAMS_IS_LIGHT_ORDER = "is_light";
        public static final String PARAMS_PROFILE_ID = "profile_id";
        /**
         * This is the only Cyrillic key in this holder. Every other key here is a lowercase Latin
         * word or snake_case phrase.
         */
        public static final String PARAMS_FAST_CALL_ACTIVATED = "включено";
        public static final String PARAMS_BUDGET_CATEGORY = "budget_category";
        public static final String PARAM_REGION = "region";
        public static final String PARAMS_URL = "url";

        /**
         * The private constructor means no code outside AnalyticEvents can create an instance, so
         * the class works only as a holder for its constants.
         */
        private AnalyticsParams() {
        }
    }
}
