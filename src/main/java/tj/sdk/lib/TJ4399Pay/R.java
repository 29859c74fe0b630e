package tj.sdk.lib.TJ4399Pay;

public final class R {
}
