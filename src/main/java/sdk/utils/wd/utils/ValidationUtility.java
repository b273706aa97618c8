package sdk.utils.wd.utils;

public class ValidationUtility {

    /**
     * Returns true when the string holds a value (not null, not blank).
     */
    public static boolean isNotEmptyOrNull(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
