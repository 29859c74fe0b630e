package tj.sdk.lib.TJDtsea;

public final class R {
}
