// Stand-in for the card-reader SDK's (com.pnsol.sdk) ResponseManager, which no registry serves.
// The app uses it only as a holder for a static date format that it sets before reading.
package com.pnsol.sdk.miura.response;

import java.text.SimpleDateFormat;

public class ResponseManager {

    public static SimpleDateFormat dateFormat;
}
