/*
 * Turns a device result byte into a fixed label. Values 0x0 to 0x4 cover failure, success,
 * continue, uninitialized and timeout, and every value from 0xF0 to 0xFF except 0xFE has its own
 * label. Anything else yields UNKNOWN_RESULT_CODE.
 */
package com.nortafen.sdk.support.protocol.model.certificate.constant;

public final class ResultCode {

	public static String resultCodeToString(byte result) {
		// The case labels are cast to byte so that values above 0x7F match the signed switch
		// argument; e.g. 0xFF compares as -1.
		switch (result) {
	
			case (byte) 0x0:
				return "FAILURE";
			case (byte) 0x1:
				return "SUCCESS";
			case (byte) 0x2:
				return "CONTINUE";
			case (byte) 0x3:
				return "UNINITIALIZED";
			case (byte) 0x4:
				return "COMMAND_TIMEOUT";
			case (byte) 0xFF:
				return "FAILURE_SLEEPING";	
			case (byte) 0xF7:
				return "FAILURE_IR";
			case (byte) 0xF2:
				return "FAILURE_RANGE";
			case (byte) 0xF4:
				return "FAILURE_LOW_BATT";
	        case (byte) 0xF5:
	            return "FAILURE_HAS_OWNER";
	        case (byte) 0xFB:
	            return "FAILURE_NO_OWNER";
	        case (byte) 0xF8:
	            return "FAILURE_DOOR_OPEN";
	        case (byte) 0xF1:
	            return "FAILURE_INSIDE";
	        case (byte) 0xF0:
	            return "UNAUTHORIZED";
			case (byte) 0xF3:
				return "INVALID_CERTIFICATE";
			case (byte) 0xF6:
				return "FAILURE_BAD_DATA";
			case (byte) 0xFD:
				return "FAILURE_BAD_UDATA";
			case (byte) 0xFC:
				return "FAILURE_GATT";
			case (byte) 0xF9:
				return "PROTOCOL_ERROR";
            case (byte) 0xFA:
                return "FAILURE_RESOURCES";
			default:
				return "UNKNOWN_RESULT_CODE";

		}
	}
}
