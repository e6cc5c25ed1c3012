package result;

/**
 * The ten counters a cube reader communication test reports.
 */
public class CommunicationTestResult {
    public int[] values;
}
