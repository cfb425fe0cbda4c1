// Stand-in for a Play Billing library internal (a service reply), under the name the app's code
// gives it. Only a branch of app.tasks.DispatchTask that no caller reaches names it.
package billing;

public final class ResponseData {
}
