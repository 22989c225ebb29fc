package is.dorrezo.android.landsnet.models;

/**
 * One entry of the "TransmissionLineType" array in MapInfoResult; nothing reads its fields.
 */
public class TransmissionLineType {
}
