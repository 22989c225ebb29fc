package is.dorrezo.android.landsnet.fees;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.api.Events;
import is.dorrezo.android.landsnet.api.LandsnetClient;
import is.dorrezo.android.landsnet.api.LandsnetEvents.FeesEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.models.FeesResult;
import is.dorrezo.android.landsnet.utils.Utils;

/**
 * Klasi til að nota til að birta gjaldskrána.
 *
 * TextView-in eru fyrir alla reitina á síðunni.
 */
public class Gjaldskra extends Fragment {
    public static final String TAG = Gjaldskra.class.getSimpleName();

    /**
     * Kept from onAttach so the analytics call and the toast have a Context.
     */
    private Activity activity;

    private TextView deliveryFee;
    private TextView distributionDeliveryFee;
    private TextView distributionPowerFee;
    private TextView distributionEnergySurcharge;
    private TextView largeUsersDeliveryFee;
    private TextView largeUsersPowerFee;
    private TextView largeUsersEnergySurcharge;
    private TextView energySurchargeAtLeast;
    private TextView energySurchargeUnder;
    private TextView kerfisbjonusta;
    private TextView flutningstop;

    /**
     * Geymir Activity tilvikið.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_gjaldskra, container, false);
    }

    /**
     * Sendir upplýsingar til GA um að þessi skjár hafi verið opnaður.
     * Setur tilvikin á TextView-in.
     *
     * Biður um gjaldskrána af netþjóni; svarið kemur í onFees.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Utils.gaView(activity, "PriceList");

        // All of these must be bound before the request below, because displayFees writes into
        // them.
        deliveryFee = (TextView) view.findViewById(R.id.delivery_fee_value);

        distributionDeliveryFee = (TextView) view.findViewById(R.id.distribution_delivery_fee_value);
        distributionPowerFee = (TextView) view.findViewById(R.id.distribution_power_fee_value);
        distributionEnergySurcharge = (TextView) view.findViewById(R.id.distribution_energy_surcharge_value);

        largeUsersDeliveryFee = (TextView) view.findViewById(R.id.large_users_delivery_fee_value);
        largeUsersPowerFee = (TextView) view.findViewById(R.id.large_users_power_fee_value);
        largeUsersEnergySurcharge = (TextView) view.findViewById(R.id.large_users_energy_surcharge_value);

        energySurchargeAtLeast = (TextView) view.findViewById(R.id.energy_surcharge_at_least_value);
        energySurchargeUnder = (TextView) view.findViewById(R.id.energy_surcharge_under_4800_value);

        kerfisbjonusta = (TextView) view.findViewById(R.id.kerfisbjonusta_value);
        flutningstop = (TextView) view.findViewById(R.id.flutningstop_value);

        // The reply comes back as a FeesEvent or a ServerErrorEvent. Handlers are registered in
        // onResume, which runs after this, so a reply posted before then does not reach this
        // fragment.
        LandsnetClient.sharedClient().getPriceInfo();
    }

    /**
     * Skráir sig á viðburðarútsendinguna.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The fragment stays registered until onDestroy, so events are still handled while it is
        // paused.
        Events.register(this);
    }

    /**
     * Afskráir sig frá viðburðarútsendingunni.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Events.unregister(this);
    }

    /**
     * Callback fallið sem að sér um að birta gjaldskrána þegar netþjónninn
     * hefur skilað uppfærðum gildum
     * Notar skila gildin sem breytu til að setja upplýsingar í TextView-in.
     *
     * @param event skila á gjaldskránni.
     */
    @Subscribe
    public void onFees(FeesEvent event) {
        // A non-zero status is dropped silently: the fields keep their layout defaults and no
        // error is shown.
        if (event.feesResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
            displayFees(event.feesResult);
        }
    }

    /**
     * Birtir villu þegar villa kemur frá netþjóninum.
     * Td þegar ekki er samband við netþjóninn.
     *
     * @param errorEvent villuklasi
     */
    @Subscribe
    public void onError(ServerErrorEvent errorEvent) {
        // Every server error gets the same text; errorEvent.message is not used.
        Toast.makeText(activity, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
    }

    /**
     * Birtir gjaldskrána í TextView-in innan Fragmentsins.
     */
    public void displayFees(FeesResult fees) {
        // Every nested section in the result must be non-null, or the getter chains throw
        // NullPointerException.
        deliveryFee.setText(fees.getInnmotun().getAfhendingargjald());

        distributionDeliveryFee.setText(fees.getUttekt().getDreifiveitur().getAfhendingargjald());
        distributionPowerFee.setText(fees.getUttekt().getDreifiveitur().getAflgjald());
        distributionEnergySurcharge.setText(fees.getUttekt().getDreifiveitur().getOrkugjald());

        largeUsersDeliveryFee.setText(fees.getUttekt().getStornotendur().getAfhendingargjald());
        largeUsersPowerFee.setText(fees.getUttekt().getStornotendur().getAflgjald());
        largeUsersEnergySurcharge.setText(fees.getUttekt().getStornotendur().getOrkugjald());

        energySurchargeAtLeast.setText(fees.getUttekt().getSkerdanlegurFlutningur().getOrkugjaldAdLagmarki4800());
        energySurchargeUnder.setText(fees.getUttekt().getSkerdanlegurFlutningur().getOrkugjaldUndir4800());

        kerfisbjonusta.setText(fees.getKerfisbjonusta());
        flutningstop.setText(fees.getFlutningstop());
    }
}
