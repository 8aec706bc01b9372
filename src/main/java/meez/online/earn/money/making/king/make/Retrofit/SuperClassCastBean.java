package meez.online.earn.money.making.king.make.Retrofit;

import java.io.Serializable;

/**
 * Common base of every response bean, so ApiResponseListener.onSuccess can take any of them; the
 * listener casts it back by tag.
 */
public class SuperClassCastBean implements Serializable {
}
