/*
 * Shows and changes the portable hotspot's security mode and password by sending USSD commands
 * over the phone's serial port. initialize sets the fonts and fills the security combo from the
 * language bundle. It then starts InstanciaHilo, which reads the current mode and password from
 * the device and writes them into the combo and the password field. btnsendActionPerformed blocks
 * the main threads through Hotspot_Settings, shows the loading popup and starts Instancia.
 * Instancia applies the chosen changes, turns the hotspot off and on around each one, then closes
 * the popup and restarts the threads. Device calls run on worker threads, and UI writes go back to
 * the FX thread through Platform.runLater.
 */
package prividex;

import com.jfoenix.controls.JFXComboBox;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.Hotspot_Settings;

import tipografias.Fuentes;

/**
 * 
 * Clase que configura la seguridad y la contraseña del punto de acceso
 * portátil.
 */

public class Setupportablehotspot extends GridPane implements Initializable {
	static Metodos method;
	static Fuentes fuentes;

	ObservableList<String> modelList = FXCollections.observableArrayList();
	ObservableList<String> modelList2 = FXCollections.observableArrayList();
	static String lastLetter = "";
	static int countLetters = 0;
	private static boolean isClickedList = false;
	private static int typelist = 0;
	private int pantalla = 0;
	/**
	 * Static, so every instance shares it. Both popups and both threads use its
	 * pnlQuitarSettingsPhone window, so it must be set before initialize's queued runnable runs
	 * and before a send.
	 */
	public static Hotspot_Settings hotspot_settings;

	public void setHotspot_Settings(Hotspot_Settings hotspot_settings) {
		Setupportablehotspot.hotspot_settings = hotspot_settings;
	}
	
	/**
	 * Called before a sequence of device commands and paired with restartHilosPrincipal at the end
	 * of Instancia.run.
	 */
	public void bloquearHilosPrincipal(){
		hotspot_settings.bloquearHilosPrincipal();
	}
	
	public void restartHilosPrincipal(){
		hotspot_settings.restartHilosPrincipal();
	}

	/**
	 * Read once in initialize. The worker threads compare the combo selection with its
	 * comboboxopen and comboboxclose strings, so the same bundle must fill the list and supply
	 * those values.
	 */
	ResourceBundle rb;
	/** Método initialize, para inicializar las etiquetas. */

	public void initialize(URL location, ResourceBundle resources) {
		method = new Metodos();
		fuentes = new Fuentes();
		rb = method.readFileIdiom();
		radiomodifypwd.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
		lblsecurity.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
		lblsetupportablehotspot.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
		txtpassword.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
		txtpasswordactual.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
		txtpasswordnew.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
		txtssid.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
		btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
	
		
		// Items are added as closed first, then open, but the threads select and compare by text,
		// not by index.
		modelList.clear();
		modelList.add(rb.getString("comboboxclose"));
		modelList.add(rb.getString("comboboxopen"));
		cmbsecurity.setItems(modelList);
		hbox1.setVisible(false);
		hbox2.setVisible(false);
		// Starts hidden and false together, so the first radio click shows the two password rows.
		check = false;
		
		// Queued rather than run now, so the loading popup opens after initialize returns.
		// InstanciaHilo closes it the same way.
		Platform.runLater(new Runnable(){
			public void run(){
				method.cargarPopupCharging(hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
			}
		});

		InstanciaHilo hilo = new InstanciaHilo();
		hilo.start();
	}
	/** Hilo que consulta el estado de seguridad y la contraseña actuales del punto de acceso. */
	class InstanciaHilo extends Thread{
		public void run(){
			
			// The reply is expected to be "TRUE" (secured, shown as the closed item) or "FALSE"
			// (open item). Any other reply leaves the combo and the password field as they were,
			// but the popup is still closed below.
			String valorstatus = Ussd.returnQueryWifiPwd(Principal.ussd.getSerialusbport());
			System.out.println("VALOOOOOOOOR"+valorstatus);
			if(valorstatus.equals("TRUE")){
				String valorstatus2 = Ussd.returnShowWifiPwd(Principal.ussd.getSerialusbport());
				// The password is fetched on this worker thread. Only the combo and text field
				// writes are passed to the FX thread.
				Platform.runLater(new Runnable(){
					public void run(){
						
						String valor = rb.getString("comboboxclose");
						cmbsecurity.getSelectionModel().select(valor);
						txtpassword.setText(valorstatus2);
					}
				});

			}else if(valorstatus.equals("FALSE")){
				String valorstatus2 = Ussd.returnShowWifiPwd(Principal.ussd.getSerialusbport());
				Platform.runLater(new Runnable(){
					public void run(){
						String valor = rb.getString("comboboxopen");
						cmbsecurity.getSelectionModel().select(valor);
						txtpassword.setText(valorstatus2);
					}
				});
			}
			// runLater runs runnables in the order they were queued, so the popup closes after the
			// fields are filled.
			Platform.runLater(new Runnable() {

				public void run() {
					method.closePopupcharging();
				}
			});
			
		}
	}
	/**
	 * Tracks whether hbox1 and hbox2 are visible. It is kept separate from radiomodifypwd's own
	 * selected state.
	 */
	boolean check = false;
	@FXML
	private HBox hbox1;
	@FXML
	private HBox hbox2;
	@FXML
	private Text lblsetupportablehotspot;
	@FXML
	private Text lblsecurity;
	@FXML
	private TextField txtssid;
	@FXML
	private TextField txtpassword;
	@FXML
	private Button btnsend;
	@FXML
	private JFXComboBox cmbsecurity;
	@FXML
	private TextField txtpasswordactual;
	@FXML
	private TextField txtpasswordnew;
	@FXML
	private RadioButton radiomodifypwd;

	/**
	 * Shows or hides both password rows and flips check with them. Instancia decides on
	 * radiomodifypwd.isSelected(), not on check.
	 */
	@FXML
	void btnradiobuttonActionPerformed(MouseEvent garnelix)
			throws IOException {
		if (check) {
			hbox1.setVisible(false);
			hbox2.setVisible(false);
			check = false;
		} else {
			hbox1.setVisible(true);
			hbox2.setVisible(true);
			check = true;
		}
	}

	@FXML
	void btnsendActionPerformed(MouseEvent garnelix) throws IOException {
		bloquearHilosPrincipal();
		method.cargarPopupCharging(hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
		// Nothing in the shown code calls countDown. Each latch.await(1, TimeUnit.SECONDS) in
		// Instancia therefore waits the full second and serves as a pause between hotspot
		// commands.
		CountDownLatch latch = new CountDownLatch(1);
		Instancia instancia = new Instancia(latch);
		instancia.start();
	}
	/** Hilo que aplica los cambios; el punto de acceso se desactiva y reactiva alrededor de cada cambio. */
	class Instancia extends Thread{
		private CountDownLatch latch;
		public Instancia(CountDownLatch latch){
			this.latch=latch;
		}
		public void run(){
			// The hotspot is turned off and on here even when one of the two password fields is
			// empty. In that case no change is sent and no result popup appears; only the final
			// close runs.
			if (radiomodifypwd.isSelected()) {
				Ussd.returnDesactivateHotspot(Principal.ussd.getSerialusbport());
				try {
					latch.await(1, TimeUnit.SECONDS);
				} catch (InterruptedException ex) {
					Logger.getLogger(Setupportablehotspot.class.getName()).log(Level.SEVERE, null, ex);
				}
				if (!txtpasswordactual.getText().equals("")
						&& !txtpasswordnew.getText().equals("")) {
					String valorstatus = Ussd.returnChangeWifiPwd(Principal.ussd.getSerialusbport(),
							txtpasswordactual.getText(),
							txtpasswordnew.getText());
					// A change counts as a success only when the reply equals the new password.
					// For example, new "abc123" with reply "abc123" shows the success popup, and
					// reply "FALSE" shows the error popup. Any other reply shows neither popup.
					if(valorstatus.equals(txtpasswordnew.getText())){
						// Re-reads the stored password from the device instead of copying the
						// typed one, so the field shows what the hotspot really holds.
						final String valorstatus2 = Ussd.returnShowWifiPwd(Principal.ussd.getSerialusbport());
						Platform.runLater(new Runnable() {
							public void run() {
								txtpassword.setText(valorstatus2);
								method.closePopupcharging();
								method.cargarPopup(rb.getString("lblsetupportablehotspotpasswordtrue"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
							}
						});
					}else if(valorstatus.equals("FALSE")){
						Platform.runLater(new Runnable() {
							public void run() {
								method.closePopupcharging();
								method.cargarPopup(rb.getString("lblsetupportablehotspotpassworderror"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
							}
						});
					}
				}
				try {
					latch.await(1, TimeUnit.SECONDS);
				} catch (InterruptedException ex) {
					Logger.getLogger(Setupportablehotspot.class.getName()).log(Level.SEVERE, null, ex);
				}
				Ussd.returnActivateHotspot(Principal.ussd.getSerialusbport());

			}
			
			// Looked up again from the bundle so the text matches the combo item added in
			// initialize exactly.
			String valoropen = rb.getString("comboboxopen");
			// This block and the next are checked independently of the password block. One click
			// can therefore cycle the hotspot twice. With nothing selected neither block runs.
			if(valoropen.equals(cmbsecurity.getSelectionModel().getSelectedItem())){
				Ussd.returnDesactivateHotspot(Principal.ussd.getSerialusbport());
				try {
					latch.await(1, TimeUnit.SECONDS);
				} catch (InterruptedException ex) {
					Logger.getLogger(Setupportablehotspot.class.getName()).log(Level.SEVERE, null, ex);
				}
				// Opening succeeds only when this reply is "FALSE" and a follow-up query also
				// returns "FALSE". A "FALSE" reply followed by any other query result shows the
				// error popup.
				final String valorstatus = Ussd.returnDeactivateWifiPwd(Principal.ussd.getSerialusbport(),txtpassword.getText());
				System.out.println(valorstatus);
				if(valorstatus.equals("FALSE")){
					String valorstatus2 = Ussd.returnQueryWifiPwd(Principal.ussd.getSerialusbport());
					if(valorstatus2.equals("FALSE")){
						Platform.runLater(new Runnable() {
							public void run() {
								method.closePopupcharging();
								method.cargarPopup(rb.getString("lblsetupportablehotspotsecurityopen"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
							}
						});
					}else{
						Platform.runLater(new Runnable() {
							public void run() {
								method.closePopupcharging();
								method.cargarPopup(rb.getString("lblsetupportablehotspotpassworderror"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
							}
						});
					}
				}else{
					// Any other reply leaves the security as it was, so the error popup is shown.
					Platform.runLater(new Runnable() {
						public void run() {
							method.closePopupcharging();
							method.cargarPopup(rb.getString("lblsetupportablehotspotpassworderror"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
						}
					});
				}
				try {
					latch.await(1, TimeUnit.SECONDS);
				} catch (InterruptedException ex) {
					Logger.getLogger(Setupportablehotspot.class.getName()).log(Level.SEVERE, null, ex);
				}
				Ussd.returnActivateHotspot(Principal.ussd.getSerialusbport());

				
			}
			// Checked independently of the open block. Both items cannot be selected at once, so
			// at most one of these two blocks runs per click.
			String valorclose = rb.getString("comboboxclose");
			if(valorclose.equals(cmbsecurity.getSelectionModel().getSelectedItem())){
				Ussd.returnDesactivateHotspot(Principal.ussd.getSerialusbport());
				try {
					latch.await(1, TimeUnit.SECONDS);
				} catch (InterruptedException ex) {
					Logger.getLogger(Setupportablehotspot.class.getName()).log(Level.SEVERE, null, ex);
				}
				// Mirror of the open block. Closing succeeds only when this reply is "TRUE" and
				// the follow-up query also returns "TRUE", which gives the security-enabled popup.
				final String valorstatus = Ussd.returnActivateWifiPwd(Principal.ussd.getSerialusbport(),txtpassword.getText());
				System.out.println(valorstatus);
				if(valorstatus.equals("TRUE")){
					String valorstatus2 = Ussd.returnQueryWifiPwd(Principal.ussd.getSerialusbport());
					if(valorstatus2.equals("TRUE")){
						Platform.runLater(new Runnable() {
							public void run() {
								method.closePopupcharging();
								method.cargarPopup(rb.getString("lblsetupportablehotspotsecuritytrue"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
							}
						});
					}else{
						Platform.runLater(new Runnable() {
							public void run() {
								method.closePopupcharging();
								method.cargarPopup(rb.getString("lblsetupportablehotspotpassworderror"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
							}
						});
					}
				}else{
					// Any other reply leaves the security as it was, so the error popup is shown.
					Platform.runLater(new Runnable() {
						public void run() {
							method.closePopupcharging();
							method.cargarPopup(rb.getString("lblsetupportablehotspotpassworderror"),hotspot_settings.pnlQuitarSettingsPhone.getScene().getWindow());
						}
					});
				}
				// A second one-second pause, so the device has time to settle between the security
				// command and turning the hotspot back on.
				try {
					latch.await(1, TimeUnit.SECONDS);
				} catch (InterruptedException ex) {
					Logger.getLogger(Setupportablehotspot.class.getName()).log(Level.SEVERE, null, ex);
				}
				Ussd.returnActivateHotspot(Principal.ussd.getSerialusbport());
				
			}
			// Runs after every branch, so the threads blocked in btnsendActionPerformed are
			// restarted whichever options were chosen, and the loading popup is closed even when no
			// branch closed it, as with no security selected.
			Platform.runLater(new Runnable() {
				public void run() {
					method.closePopupcharging();
				}
			});
			// Called from the worker thread after the close is queued, so it may run before the
			// popup has actually closed.
			restartHilosPrincipal();
		}
	}
}
