package meez.online.earn.money.making.king.make.Retrofit;

/**
 * Response of the service call.
 */
public class ServiceBean extends SuperClassCastBean {
}
