/*
 * Turns each onCallback() into a call to the wrapped LoginCallback's onSuccess().
 */
package unnamed;

class OwnerCallbackAdapter implements OwnerCallback {
    final LoginCallback owner;

    OwnerCallbackAdapter(LoginCallback owner) {
        this.owner = owner;

    }

    @Override
    public void onCallback() {
        this.owner.onSuccess();
    }
}
