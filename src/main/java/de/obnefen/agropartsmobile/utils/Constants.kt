/*
 * Holds app-wide constants: log file locations, order confirmation polling limits, environment
 * names and their domains, brand keys and service base URLs. Paths and URLs are built from other
 * constants at compile time. Changing the log directory or the API version therefore changes every
 * value built from it.
 */
package de.obnefen.agropartsmobile.utils

/***
 * This class will contain the variables needed through the application
 *
 */
class Constants {
    companion object {
        const val LOGGING_MAIN_LOG_FILE_NAME = "log.txt"
        const val LOGGING_DIRECTORY = "/AgroParts"
        const val LOGGING_EXPORT_SHARE_FILE_PATH = LOGGING_DIRECTORY + "/logs.txt"
        /**
         * Resolves to "/AgroParts/log.txt". The numbered variants below add ".1" to ".4" to the
         * same path, for example "/AgroParts/log.txt.1".
         */
        const val LOGGING_EXPORT_MAIN_FILE_PATH = LOGGING_DIRECTORY + "/" + LOGGING_MAIN_LOG_FILE_NAME
        const val LOGGING_OLD_DIRECTORY = "/AgroParts"
        const val LOGGING_OLD_MAIN_LOG_FILE_NAME = "log.txt"
        const val LOGGING_EXPORT_FILE_1_PATH = LOGGING_DIRECTORY + "/" + LOGGING_MAIN_LOG_FILE_NAME + ".1"
        const val LOGGING_EXPORT_FILE_2_PATH = LOGGING_DIRECTORY + "/" + LOGGING_MAIN_LOG_FILE_NAME + ".2"
        const val LOGGING_EXPORT_FILE_3_PATH = LOGGING_DIRECTORY + "/" + LOGGING_MAIN_LOG_FILE_NAME + ".3"
        const val LOGGING_EXPORT_FILE_4_PATH = LOGGING_DIRECTORY + "/" + LOGGING_MAIN_LOG_FILE_NAME + ".4"

        /**
         * Both intervals are Int milliseconds, 1,800,000 and 28,800,000, which are well within the
         * Int range.
         */
        const val MinOrderConfirmationPollInterval: Int = 30 * 60 * 1000 // 30 mins in milliseconds
        const val MaxOrderConfirmationPollInterval: Int = 8 * 60 * 60 * 1000 // 8 hours in milliseconds
        const val MaxOrderConfirmationDays = 7

        /**
         * Each environment name matches the BASE_URL_DOMAIN and DEALER_SHOP_BASE_URL constants
         * with the same suffix.
         */
        const val ENV_DEV = "DEV";
        const val ENV_QS = "QS";
        const val ENV_DEMO = "DEMO";

        const val BASE_URL_DOMAIN_DEV = "dev.catalog-portal.example"
        const val BASE_URL_DOMAIN_QS = "qs.catalog-portal.example"
        const val BASE_URL_DOMAIN_DEMO = "demo.catalog-portal.example"

        const val INTENT_ACTION_SEND_TYPE_MESSAGE_RFC = "message/rfc822"

        const val APIVersion = "3.0"

        /**
         * Brand keys are lowercase. Pöttinger has two keys, one spelled with "oe" and one with the
         * umlaut.
         */
        const val HardiBrand = "hardi";
        const val ViconBrand = "vicon";
        const val LemkenBrand = "lemken";
        const val PottingerBrand = "poettinger";
        const val PöttingerBrand = "pöttinger";
        const val KvernelandBrand = "kverneland"
        const val KubotaBrand = "kubota"
        const val SilokingBrand = "siloking"
        const val KroneBrand = "krone"
        const val MAX_CATALOGS_SERVER_ERROR = "The maximum of catalog downloads for this subscription has been already reached or user doesn't have a subscription"

        /**
         * Every dealer shop URL ends in "api/" with a trailing slash, so endpoint paths go after
         * it.
         */
        const val DEALER_SHOP_BASE_URL_QS =
            "https://qs.dealershop.catalog-portal.example/api/"
        const val DEALER_SHOP_BASE_URL_DEV =
            "https://dev.dealershop.catalog-portal.example/api/"
        const val DEALER_SHOP_BASE_URL =
            "https://dealershop.catalog-portal.example/api/"
        const val DEALER_SHOP_BASE_URL_DEMO = "https://demo.dealershop.catalog-portal.example/api/"

        /**
         * With APIVersion "3.0" this becomes ".../catalog-connector/app/3.0/".
         */
        const val BASE_URL = "https://www.catalog-portal.example/catalog-connector/app/${APIVersion}/"
        const val BASE_URL_DEMO = "https://demo.catalog-portal.example/catalog-connector/app/${APIVersion}/"

    }
}
