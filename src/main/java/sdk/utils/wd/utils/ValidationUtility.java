package sdk.utils.wd.utils;

public class ValidationUtility {

    /**
     * Despite its name, returns true when the string holds a value (not null, not blank).
     */
    public static boolean isEmptyOrNull(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
