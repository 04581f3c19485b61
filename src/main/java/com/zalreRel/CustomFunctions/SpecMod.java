/*
 * Computes short-time spectra of an audio buffer, alters or enhances them, rebuilds audio by
 * overlap-add, mixes in scaled noise, and derives linear-prediction envelope spectra, keeping
 * every result in static fields. calcSpec must run first: it fixes frame length, hop, FFT size and
 * segment count, frames and windows the samples, and stores magnitudes in Spec and phases through
 * SpecState3.setPhase. Enhance then reads that state, builds new frames with enhSpec or Modify,
 * finds their range with minmaxmframes and resynthesises them in overlapAdd, or returns addNoise's
 * noisy copy. CalcLPCspec runs autoCorr and then lpc on either the original or the modified
 * frames. Progress and setting corrections go to the two handlers given to setHandler.
 */
package com.zalreRel.CustomFunctions;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.badlogic.gdx.audio.analysis.FFT;
import com.zalreRel.CustomWidgets.Wave;
import com.zalreRel.EnhanceDemoActivity;
import com.zalreRel.SpecState;
import com.zalreRel.SpecState2;
import com.zalreRel.SpecState3;

import java.io.RandomAccessFile;

import org.apache.commons.math.MathException;
import org.apache.commons.math.special.Erf;

/**
 * Only Enhance and enhSpec are instance methods, and they still work on the same static fields, so
 * every instance shares one set of spectra and parameters.
 */
public class SpecMod {
	
	/**
	 * Receives setting corrections from calcSpec, with arg1 holding the new value and arg2 saying
	 * which one changed: 1 overlap, 2 duration, 3 duration raised to the overlap, 4 and 5 FFT
	 * length lowered or raised, 6 overlap raised. CalcLPCspec also sends it empty messages 1 and 0
	 * when it starts.
	 */
	private static Handler nHandler = null;
	/**
	 * Receives LPC progress: 0 per frame from autoCorr, 1 from lpc, 2 before the envelope FFTs and
	 * 3 when CalcLPCspec ends. Both handlers must be set before any of these methods can send to
	 * them, because they are used without null checks.
	 */
	private static Handler nHandler2 = null;
	/**
	 * Number of leading frames whose magnitudes enhSpec averages into its first noise estimate, so
	 * the data must give at least six segments.
	 */
	final static int nsframe = 6;	//frame number for noise estimation
	/**
	 * Pivot magnitude at or below which gje treats the matrix as singular.
	 */
	private static final double EPSILON = 1e-10;
	/**
	 * Parameters and ranges shared by calcSpec, enhSpec, the minmax scanners and the getters; each
	 * call that sets one overwrites the value left by the previous call.
	 */
	static float Xmin, linmax, linmin, lpclinmax, lpclinmin, mlinmax, mlinmin, phasemax, phasemin, vad_dec,
				XImin, Qk, a_dd, eta, mu, minSig, mMin, mMax;
	static float nsegs;
	/**
	 * min and max hold the dB range of the original log spectrogram found by minmaxspec; smax and
	 * smin are the sample range handed to calcSpec, which frame uses to scale samples into short
	 * range.
	 */
	static short max, min, smax, smin, max2, min2, mspecmax, mspecmin;
	/**
	 * Hop, frame length and FFT length in samples, plus the data length; calcSpec sets them and
	 * every later step reads them.
	 */
	static int nshift, nlen, nfft, len;
	/**
	 * Prediction order, set only in CalcLPCspec from SpecState before autoCorr and lpc use it.
	 */
	private static int lpcOrder;
	static SharedPreferences sharedPreferences;
	/**
	 * Prediction error power for each order (rows) and segment (columns), filled by lpc;
	 * CalcLPCspec scales the envelope with the last row.
	 */
	static float[][] P;
	/**
	 * logSpec is nfft by nsegs in dB; sframes is nlen by nsegs, one windowed frame per column,
	 * filled by frame and read by CalcLPCspec.
	 */
	static short[][] logSpec = null, sframes = null;
	/**
	 * Linear magnitude per bin and segment, already divided by nfft; this is the input to enhSpec
	 * and Modify.
	 */
	static float[][] Spec = null;
	/**
	 * The same array that was passed to calcSpec; addNoise subtracts its mean in place.
	 */
	static float[] data = null;
	/**
	 * isLPC caches SpecState's show-LPC flag while calcSpec runs.
	 */
	static boolean isChanged = false, isLPC = false;
	static RandomAccessFile Wmag = null;
	static RandomAccessFile Wphase = null;
	
	/**
	 * Stores the two handlers; the field comments list the messages each one receives.
	 */
	public static void setHandler(Handler han, Handler han2){
		nHandler = han;
		nHandler2 = han2;
	}
	
	// Enhancement
	public float[] Enhance(long fs, String f){
		// Chooses by f. "modify" and "enhance" build new frames and pass them through overlap-add,
		// "addnoise" returns the noisy signal directly, and any other value returns null.
		float[] ihat = null;
		// Reloaded so that the window, method and seekbar choices read by the helpers below are
		// current.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
		if (f == "modify"){
			float[][] mframes = Modify();
			// minmaxmframes must run before overlapAdd, because overlapAdd divides by the mMax it
			// sets.
			minmaxmframes(mframes);
			ihat = overlapAdd(mframes);
		}else if (f == "enhance"){
			float[][] mframes = enhSpec();
			minmaxmframes(mframes);
			ihat = overlapAdd(mframes);
		}else{
			if (f == "addnoise"){
				ihat = addNoise();
			}
		}
		return ihat;
	}
	
	/**
	 * Cuts the data into nsegs overlapping frames of nlen samples, multiplies each by the analysis
	 * window chosen in "window_type" and scales it to short range. The codes are 1 Hamming, 2
	 * Hanning, 3 Rect, 4 Blackmann and 5 GriffinLim with a hop equal to nlen; any other value
	 * gives Hamming. The result is also left in the static sframes for CalcLPCspec.
	 */
	private static short[][] frame(){
		float framed[][] = new float[nlen][(int)nsegs];
		sframes = new short[nlen][(int)nsegs];
		float[] wn = null;
		if (sharedPreferences.getString("window_type", "1").equals("1")){
			wn = Hamming(nlen);
		}else if (sharedPreferences.getString("window_type", "1").equals("2")){
			wn = Hanning(nlen);
		}else if (sharedPreferences.getString("window_type", "1").equals("4")){
			wn = Blackmann(nlen);
		}else if (sharedPreferences.getString("window_type", "1").equals("3")){
			wn = Rect(nlen);
		}else if (sharedPreferences.getString("window_type", "1").equals("5")){
			wn = GriffinLim(nlen, nlen);
		}else{
			wn = Hamming(nlen);
		}
		
		// Length needed for the last frame, which starts at (nsegs-1)*nshift, to stay in bounds.
		// For example, 8000 samples with nlen 256 and nshift 32 give nsegs 243 and a pad_len of
		// 8032, so 32 zeros follow the data.
		float pad_len = ((float)nsegs * (float)nshift) + nlen;
		float[] data_temp = new float[(int) pad_len];
		
		if (pad_len > data.length){
			for (int i = 0; i < data.length; i++)
				data_temp[i] = data[i];
			for (int i = data.length; i < pad_len; i++)
				data_temp[i] = 0;
		}else{
			for(int i = 0; i < data.length; i++)
				data_temp[i] = data[i];
		}
		
		// Frame i starts at sample nshift*i and is stored as column i.
		for (int i = 0; i < nsegs; i++){
			for (int j = 0; j < nlen; j++){
				framed[j][i] = data_temp[(nshift*i)+j];
			}
		}
		
		for (int i = 0; i < nsegs; i++){
			for (int j = 0; j < nlen; j++){
				// Dividing by the sample range and multiplying by 32767 maps a full-scale sample
				// into short range. For example, smax 16000, smin -16000 and a sample of 16000
				// under a window value of 1 give 16000/32000*32767 = 16383.
				framed[j][i] = (framed[j][i]*wn[j])/(smax-smin);
				framed[j][i] = (framed[j][i] * 32767);
				sframes[j][i] = (short) framed[j][i];
			}
		}
		return(sframes);
	}
	
	/**
	 * Rebuilds a signal of len samples from the columns of mframes. Each frame is weighted by the
	 * synthesis window from "synthwindow_type" (same codes as in frame, but GriffinLim uses the
	 * real hop) and added at offset nshift*i. The frames and their sizes are also published to
	 * SpecState3 for the LPC view, and the peak is then scaled to 16383.
	 */
	private static float[] overlapAdd(float[][] mframes){
		float[] omat = new float[len];
		float[] wn = null;
		short[][] mframes2 = new short[nlen][(int)nsegs];
		if(sharedPreferences.getString("synthwindow_type", "1").equals("1")){
			wn = Hamming(nlen);
		}else if(sharedPreferences.getString("synthwindow_type", "1").equals("2")){
			wn = Hanning(nlen);
		}else if(sharedPreferences.getString("synthwindow_type", "1").equals("4")){
			wn = Blackmann(nlen);
		}else if(sharedPreferences.getString("synthwindow_type", "1").equals("3")){
			wn = Rect(nlen);
		}else if(sharedPreferences.getString("synthwindow_type", "1").equals("5")){
			wn = GriffinLim(nlen, nshift);
		}else{
			wn = Hamming(nlen);
		}
		
		for (int i = 0; i < nsegs; i++){
			for (int j = 0; j < nlen; j++){
				omat[(nshift*i)+j] += mframes[j][i]*wn[j];
				// Dividing by mMax from minmaxmframes maps that value to 32767; this short copy is
				// what CalcLPCspec analyses for spec type 2.
				mframes2[j][i] = (short) ((mframes[j][i]/(mMax)) * 32767);
			}
		}
		
		SpecState3.setMFrames(mframes2);
		SpecState3.setMNsegs(nsegs);
		SpecState3.setMNlen(nlen);	
		SpecState3.setMNfft(nfft);
		
		// maxVal also sets minSig as a side effect. Scaling to 16383 uses half the short range:
		// with a peak of 0.5, a sample of 0.25 becomes 8191.5.
		float max = maxVal(omat);
		for (int i = 0; i < len; i++){
			omat[i] = (omat[i]/max) * 16383;
		}
		return omat;
	}
	
	/**
	 * Applies the spectral gain chosen by "enh_method" to every frame of Spec, keeps the phase
	 * from calcSpec, and returns the first nlen samples of each inverse FFT as the frames. Each
	 * seekbar value is a percent divided by 100: Qk feeds the factor used by methods 5 and 7, a_dd
	 * weights the decision-directed estimate, eta is the activity threshold and mu the noise
	 * update weight. Xmin is a dB floor converted to power, so a setting of 10 gives an XImin of
	 * 10.
	 */
	private float[][] enhSpec() {
		Qk = (float)sharedPreferences.getInt("spu_seekbar", 30)/100;
		Xmin = (float)sharedPreferences.getInt("threshold_seekbar", 0);
		XImin = (float)Math.pow(10, (Xmin/10));
		a_dd = (float)sharedPreferences.getInt("update_seekbar", 0)/100;
		eta = (float)sharedPreferences.getInt("eta_seekbar", 0)/100;
		mu = (float)sharedPreferences.getInt("mu_seekbar", 0)/100;
		float res[] = new float[nfft];
		float mod_spec[] = new float[nfft];
		float real_mod[] = new float[nfft];
		float imag_mod[] = new float[nfft];
		float mag[] = new float[nfft];
		float Pxx[] = new float[nfft];
		float GAMk[] = new float[nfft];
		float XIk[] = new float[nfft];
		float Vk[] = new  float[nfft];
		float temp[] = new float[nfft];
		float prev[] = new float[nfft];
		float SPU[] = new float[nfft];
		float Pnn[] = new float[nfft];
		float muPnn[] = new float[nfft];
		float Ge[] = new float[nfft];
		float phase[] = new float[nfft];
		float log_sigma[] = new float[nfft];
		float[] nmag = new float[nfft];
		float[] nmagtmp = new float[nfft];
		// The phases come from calcSpec, so calcSpec must have run on the same data with the same
		// nfft and nsegs.
		float[][] phaseMat = SpecState3.getPhase();
		short mlogSpec[][] = new short[nfft][(int)nsegs];
		float mlogspectrum[][] = new float[nfft][(int)nsegs];
		float[][] MOD_spec = new float[nfft][(int) nsegs];
		float[][] mframes = new float[nlen][(int)nsegs];
		float total = 0;
		float[] temp2 = new float[nfft];
		
		FFT fft = new FFT(nfft, 8000);
		
		// Sums each bin's magnitude over the first nsframe frames; after the loop nmag holds that
		// sum and Pnn holds its square. For example, magnitudes 1, 2, 3, 1, 2, 3 leave a sum of
		// 12.
		for (int j = 0; j < nsframe; j++){
			for (int i = 0; i < nfft; i++){
				mag[i] = Spec[i][j];
				nmagtmp[i] += mag[i];
				nmag[i] = nmagtmp[i];
				Pnn[i] = nmag[i]*nmag[i];
			}
		}
	
		// Turns the sums into the mean magnitude (12/6 = 2 in the example) and its square muPnn
		// (4), divides Pnn by six, and averages muPnn over all bins into total.
		for (int i = 0; i < nfft; i++){
			muPnn[i] = nmag[i]/nsframe;
			muPnn[i] = muPnn[i]*muPnn[i];
			nmag[i] = nmag[i]/nsframe;
			Pnn[i] = Pnn[i]/nsframe;
			total += muPnn[i]/nfft;
		}
		// lambda_d is the mean over bins of the squared mean noise magnitude. It is the only noise
		// power that divides Pxx below; the loops update Pnn, muPnn and nmag but leave lambda_d
		// unchanged. A digitally silent start gives no noise power at all: the floor, far below
		// any real noise, keeps those divisions finite.
		float lambda_d = Math.max(total, 1e-10f);

		// Method 1 subtracts the mean noise magnitude nmag from each frame's magnitude with a zero
		// floor, then rebuilds the complex bins from the original phase. A value outside 1 to 7
		// runs no branch, so mframes and MOD_spec stay all zero.
		if (sharedPreferences.getString("enh_method", "1").equals("1")){ //SIMPLE SPECTRAL SUBTRACTION
			for (int j = 0; j < nsegs; j++){
				for (int i = 0; i < nfft; i++){
					mag[i] = Spec[i][j];
					phase[i] = phaseMat[i][j];
					Pxx[i] = mag[i]*mag[i];
				}
				mod_spec = specSub(mag, nmag);
				for (int i = 0; i < nfft; i++){
					MOD_spec[i][j] = mod_spec[i];
					real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
					imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
				}
				// Only the first nlen outputs of the nfft-point inverse become the frame; the
				// remaining outputs, which come from the zero padding, are dropped.
				fft.inverse(real_mod, imag_mod, res);
				for (int i = 0; i < nlen; i++){
					mframes[i][j] = res[i];
				}
			}
		}else if (sharedPreferences.getString("enh_method", "1").equals("2")){ //Wiener gain
			// Method 2, Wiener: the a posteriori SNR GAMk is capped at 40. The a priori SNR XIk
			// mixes the previous frame's output power prev with GAMk-1 by weight a_dd and is
			// floored at XImin, and the gain is XIk/(XIk+1); an XIk of 3 gives 0.75.
			for (int j = 0; j < nsegs; j++){
				for (int i = 0; i < nfft; i++){
					mag[i] = Spec[i][j];
					phase[i] = phaseMat[i][j];
					Pxx[i] = mag[i]*mag[i];
					GAMk[i] = Pxx[i]/lambda_d;
					
					if (GAMk[i] > 40){
						GAMk[i] = 40;
					}
					// The first frame has no prev, so the mix uses 1 in its place.
					if (j==0){
						XIk[i] = a_dd + (1-a_dd)*(GAMk[i]-1); //Prior SNR estimate
					}else{
						XIk[i] = a_dd * (prev[i]/lambda_d) + (1-a_dd)*(GAMk[i]-1); //Directed decision
					}
					if (XIk[i] < XImin){
						XIk[i] = XImin;
					}
					Ge[i] = XIk[i]/(XIk[i]+1);
					log_sigma[i] = (float) ((GAMk[i]*XIk[i]/(1+XIk[i])) - Math.log(1+XIk[i]));
					// vad_dec is a static field that this method never resets. Each bin adds its
					// log-likelihood term and the total is then divided by nfft, so the value
					// carries across bins, frames and calls and weights the latest bins most. When
					// it falls below eta, the noise statistics move toward the current power with
					// weight 1-mu.
					vad_dec += log_sigma[i];
					vad_dec /= nfft;
					//Noise estimation
					if(vad_dec < eta){
						Pnn[i] = (mu*Pnn[i]) + ((1-mu)*Pxx[i]);
						muPnn[i] = (mu*muPnn[i]) + ((1-mu)*Pxx[i]);
						nmag[i] = (float) Math.sqrt(Pnn[i]);
					}
					mod_spec[i] = Ge[i] * mag[i];
					MOD_spec[i][j] = mod_spec[i];
					// Stored for the next frame's decision-directed estimate of this bin.
					prev[i] = mod_spec[i]*mod_spec[i];	
					real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
					imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
				}
				fft.inverse(real_mod, imag_mod, res);
				for (int i = 0; i < nlen; i++){
					mframes[i][j] = res[i];
				}
			}
		}else if (sharedPreferences.getString("enh_method", "1").equals("3")){ //MMSE-STSA
			// Method 3: the gain is sqrt(pi*Vk)/(2*GAMk) * exp(-Vk/2) * ((1+Vk)*F0(Vk/2) +
			// Vk*F1(Vk/2)), where F0 and F1 are the two BesselFunctions calls and Vk =
			// GAMk*XIk/(1+XIk).
			for (int j = 0; j < nsegs; j++){
				for (int i = 0; i < nfft; i++){
					mag[i] = Spec[i][j];
					phase[i] = phaseMat[i][j];
					Pxx[i] = mag[i]*mag[i]; //Short-time PSD
					GAMk[i] = Pxx[i]/lambda_d; //a posterori SNR
					
					// A zero GAMk would divide by zero in the gain, so it becomes 1e-8. GAMk-1 is
					// floored at 0, so the first-frame estimate never drops below a_dd.
					if (GAMk[i]==0){ GAMk[i] = 0.00000001f; }					
					if (GAMk[i]>40){ GAMk[i] = 40; }
					
					total = GAMk[i]-1;
					if (total < 0){ total = 0; }
					
					if (j==0){
						XIk[i] = a_dd + (float) ((1.0 - a_dd)*(total)); //Priori SNR estimate
					}else{
						XIk[i] = (a_dd * prev[i]/lambda_d) + (float) ((1.0 - a_dd)*(total)); //Desicion-directed
						// In this method only later frames get the XImin floor; the first frame
						// keeps a_dd + (1-a_dd)*max(GAMk-1, 0).
						if (XIk[i] < XImin){
							XIk[i] = XImin;
						}
					}
					log_sigma[i] = (float) ((GAMk[i]*(XIk[i]/(1.0f+XIk[i]))) - Math.log(1.0f+XIk[i]));
					Vk[i] = (GAMk[i]*XIk[i])/(1.0f+XIk[i]);
					vad_dec += log_sigma[i];
					vad_dec /= nfft;

					if(vad_dec < eta){
						// Only muPnn is updated here; nmag and Pnn keep their initial values.
						muPnn[i] = (mu*muPnn[i]) + ((1.0f - mu)*Pxx[i]);
					}

					temp[i] = (float) (((1+Vk[i]) * BesselFunctions.modBesselFirstZero(Vk[i]/2.0f))
							+ (Vk[i] * BesselFunctions.modBesselFirstOne(Vk[i]/2.0f)));
					temp2[i] = (float) Math.exp(-Vk[i]/2.0f);
					Ge[i] = (float) ((Math.sqrt(Math.PI*Vk[i])/(2*GAMk[i]))*temp2[i]*temp[i]);

					mod_spec[i] = Ge[i] * mag[i];
					MOD_spec[i][j] = mod_spec[i];
					prev[i] = mod_spec[i]*mod_spec[i];
					real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
					imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
				}
				fft.inverse(real_mod, imag_mod, res);
				for (int i = 0; i < nlen; i++){
					mframes[i][j] = res[i];
				}
			}
		}else if (sharedPreferences.getString("enh_method", "1").equals("4")){ //MMSE-LSA
			// Method 4: the gain is XIk/(XIk+1) times exp(erfc(Vk)), with erfc taken from Commons
			// Math.
			for (int j = 0; j < nsegs; j++){
				// Erf.erfc can throw MathException, which is caught once per frame. The failing
				// bin and every bin after it keep the previous frame's values, because the arrays
				// are reused, and the frame is still synthesised.
				try{
					for (int i = 0; i < nfft; i++){
						mag[i] = Spec[i][j];
						phase[i] = phaseMat[i][j];
						Pxx[i] = mag[i]*mag[i];
						GAMk[i] = Pxx[i]/lambda_d;
						
						if (GAMk[i] > 40){
							GAMk[i] = 40;
						}
						total = GAMk[i]-1;
						if (total < 0){ total = 0; }
						if (j==0){
							XIk[i] = a_dd + (1-a_dd)*(total); //Priori SNR estimate
						}else{
							// Later frames use GAMk-1 without the zero floor, so XIk can be
							// negative until the XImin floor is applied.
							XIk[i] = a_dd * (prev[i]/lambda_d) + (1-a_dd)*(GAMk[i]-1); //Desicion-directed
						}
						if (XIk[i] < XImin){
							XIk[i] = XImin;
						}
						Vk[i] = (GAMk[i]*XIk[i])/(1+XIk[i]);
						Ge[i] = (float) ((XIk[i]/(XIk[i]+1)) * Math.exp(Erf.erfc(Vk[i])));
						log_sigma[i] = (float) ((GAMk[i]*XIk[i]/(1+XIk[i])) - Math.log(1+XIk[i]));
						vad_dec += log_sigma[i];
						vad_dec /= nfft;

						if(vad_dec < eta){						
							Pnn[i] = (mu*Pnn[i]) + ((1-mu)*Pxx[i]);
							muPnn[i] = (mu*muPnn[i]) + ((1-mu)*Pxx[i]);
							nmag[i] = (float) Math.sqrt(Pnn[i]);
						}

						mod_spec[i] = Ge[i] * mag[i];
						MOD_spec[i][j] = mod_spec[i];
						prev[i] = mod_spec[i]*mod_spec[i];
						real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
						imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
					}
				}catch (MathException e) {
					Log.d("SpecEstimator", "Throws", e);
					e.printStackTrace();
				}
				fft.inverse(real_mod, imag_mod, res);
				for (int i = 0; i < nlen; i++){
					mframes[i][j] = res[i];
				}
			}
		}else if (sharedPreferences.getString("enh_method", "1").equals("5")){ //MMSE-STSA with speech presence uncertainty
			// Method 5: the method 3 gain times SPU = (1-Qk)/(1-Qk + Qk*(1+XIk/(1-Qk))*exp(-Vk)).
			// For example, Qk 0.3, XIk 1 and GAMk 2 give Vk = 1 and SPU = 0.7/(0.7 +
			// 0.3*2.43*0.37), about 0.72.
			for (int j = 0; j < nsegs; j++){
				for (int i = 0; i < nfft; i++){
					mag[i] = Spec[i][j];
					phase[i] = phaseMat[i][j];	
					Pxx[i] = mag[i]*mag[i];
					GAMk[i] = Pxx[i]/lambda_d;
					
					// Here a zero GAMk becomes 1e-5, which keeps sqrt(Vk)/GAMk finite.
					if (GAMk[i] == 0){
						GAMk[i] = 0.00001f;
					}
					if (GAMk[i] > 40){
						GAMk[i] = 40;
					}
					total = GAMk[i]-1;
					if (total < 0){ total = 0; }
					if (j==0){
						XIk[i] = a_dd + (1-a_dd)*(total);		//Priori SNR estimate
					}else{
						XIk[i] = a_dd * (prev[i]/lambda_d) + (1-a_dd)*(GAMk[i]-1); //Desicion-directed
					}
					if (XIk[i] < XImin){
						XIk[i] = XImin;
					}
				
					Vk[i] = (GAMk[i]*XIk[i])/(1+XIk[i]);
					SPU[i] = (float) ((1-Qk)/(1-Qk+(Qk*(1+(XIk[i]/(1-Qk)))*Math.exp(-Vk[i]))));
					temp[i] = (float) (((1+Vk[i]) * BesselFunctions.modBesselFirstZero(Vk[i]/2.0f))
							+ (Vk[i] * BesselFunctions.modBesselFirstOne(Vk[i]/2.0f)));
					// This is the method 3 gain rearranged, since sqrt(pi)/2 * sqrt(Vk)/GAMk
					// equals sqrt(pi*Vk)/(2*GAMk).
					temp2[i] = (float) ((Math.sqrt(Vk[i])/GAMk[i]) * Math.exp(-Vk[i]/2.0f));
					Ge[i] = (float) ((Math.sqrt(Math.PI)/2)*temp2[i]*temp[i]*SPU[i]);
					log_sigma[i] = (float) ((GAMk[i]*XIk[i]/(1+XIk[i])) - Math.log(1+XIk[i]));
					vad_dec += log_sigma[i];
					vad_dec /= nfft;

					if(vad_dec < eta){
						Pnn[i] = (mu*Pnn[i]) + ((1-mu)*Pxx[i]);
						muPnn[i] = (mu*muPnn[i]) + ((1-mu)*Pxx[i]);
						nmag[i] = (float) Math.sqrt(Pnn[i]);
					}
													
					mod_spec[i] = Ge[i] * mag[i];
					MOD_spec[i][j] = mod_spec[i];
					prev[i] = mod_spec[i]*mod_spec[i];
					real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
					imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
				}
				fft.inverse(real_mod, imag_mod, res);
				for (int i = 0; i < nlen; i++){
					mframes[i][j] = res[i];
				}
			}
		}else if (sharedPreferences.getString("enh_method", "1").equals("6")){
			// Method 6: the gain is XIk/(XIk+1) * sqrt(1+1/GAMk); XIk 1 and GAMk 1 give 0.5*1.414,
			// about 0.71.
			for (int j = 0; j < nsegs; j++){
				for (int i = 0; i < nfft; i++){
					mag[i] = Spec[i][j];
					phase[i] = phaseMat[i][j];	
					Pxx[i] = mag[i]*mag[i]; //Short time PSD
					GAMk[i] = Pxx[i]/lambda_d;
					
					if (GAMk[i] == 0){
						GAMk[i] = 0.00001f;
					}
					if (GAMk[i] > 40){
						GAMk[i] = 40;
					}
					total = GAMk[i]-1;
					if (total < 0){ total = 0; }
					if (j==0){
						XIk[i] = a_dd + (1-a_dd)*(total); //Priori SNR estimate
					}else{
						XIk[i] = a_dd * (prev[i]/lambda_d) + (1-a_dd)*(GAMk[i]-1); //Desicion-directed
					}
					if (XIk[i] < XImin){
						XIk[i] = XImin;
					}

					Ge[i] = (float) ((XIk[i]/(XIk[i]+1)) * Math.sqrt((1+(1/GAMk[i]))));
					log_sigma[i] = (float) ((GAMk[i]*XIk[i]/(1+XIk[i])) - Math.log(1+XIk[i]));
					vad_dec += log_sigma[i];
					vad_dec /= nfft;

					if(vad_dec < eta){
						Pnn[i] = (mu*Pnn[i]) + ((1-mu)*Pxx[i]);
						muPnn[i] = (mu*muPnn[i]) + ((1-mu)*Pxx[i]);
						nmag[i] = (float) Math.sqrt(Pnn[i]);
					}	
					mod_spec[i] = Ge[i] * mag[i];
					MOD_spec[i][j] = mod_spec[i];
					prev[i] = mod_spec[i]*mod_spec[i];
					real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
					imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
				}
				fft.inverse(real_mod, imag_mod, res);
				for (int i = 0; i < nlen; i++){
					mframes[i][j] = res[i];
			}	
		}
		}else if (sharedPreferences.getString("enh_method", "1").equals("7")){ //MMSE-SPU
			// Method 7: the method 6 gain multiplied by the same SPU factor as method 5.
			for (int j = 0; j < nsegs; j++){
				for (int i = 0; i < nfft; i++){
					mag[i] = Spec[i][j];
					phase[i] = phaseMat[i][j];	
					Pxx[i] = mag[i]*mag[i]; //Short time PSD
					GAMk[i] = Pxx[i]/lambda_d;
					
					if (GAMk[i] == 0){
						GAMk[i] = 0.00001f;
					}
					if (GAMk[i] > 40){
						GAMk[i] = 40;
					}
					total = GAMk[i]-1;
					if (total < 0){ total = 0; }
					if (j==0){
						XIk[i] = a_dd + (1-a_dd)*(total); //Priori SNR estimate
					}else{
						XIk[i] = a_dd * (prev[i]/lambda_d) + (1-a_dd)*(GAMk[i]-1); //Desicion-directed
					}
					if (XIk[i] < XImin){
						XIk[i] = XImin;
					}
					
					Vk[i] = (GAMk[i]*XIk[i])/(1+XIk[i]);
					SPU[i] = (float) ((1-Qk)/(1-Qk+(Qk*(1+(XIk[i]/(1-Qk)))*Math.exp(-Vk[i]))));	
					Ge[i] = (float) (((XIk[i]/(XIk[i]+1)) * Math.sqrt(1+(1/GAMk[i]))) * SPU[i]);
					log_sigma[i] = (float) ((GAMk[i]*XIk[i]/(1+XIk[i])) - Math.log(1+XIk[i]));
					vad_dec += log_sigma[i];
					vad_dec /= nfft;

					if(vad_dec < eta){
						Pnn[i] = (mu*Pnn[i]) + ((1-mu)*Pxx[i]);
						muPnn[i] = (mu*muPnn[i]) + ((1-mu)*Pxx[i]);
						nmag[i] = (float) Math.sqrt(Pnn[i]);
					}	
					mod_spec[i] = Ge[i] * mag[i];
					MOD_spec[i][j] = mod_spec[i];
					prev[i] = mod_spec[i]*mod_spec[i];
					real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
					imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
				}
				fft.inverse(real_mod, imag_mod, res);
				for (int i = 0; i < nlen; i++){
					mframes[i][j] = res[i];
			}	
		}
		}
		// Builds the modified spectrogram for display. Magnitudes are divided by the range from
		// minmaxmlinearmag, whose minimum stays 0 for these non-negative values, so this divides
		// by the peak; then 20*log10 is taken. With a peak of 50, a bin of 5 maps to -20 dB. Zero
		// bins give negative infinity and take the original spectrogram's min instead.
		minmaxmlinearmag(MOD_spec);
		for (int j = 0; j < nsegs; j++){
			for (int i = 0; i < nfft; i++){
				MOD_spec[i][j] = MOD_spec[i][j]/(mlinmax-mlinmin);
				mlogspectrum[i][j] = (float) (20 * Math.log10(MOD_spec[i][j]));
				if (Float.isInfinite(mlogspectrum[i][j])){
					mlogspectrum[i][j] = min;
				}
				mlogSpec[i][j] = (short) mlogspectrum[i][j];
			}
		}
		// minmaxspec2 stores the range in mspecmin and mspecmax before the spectrogram goes to
		// SpecState3.
		minmaxspec2(mlogSpec);
		SpecState3.setMSpec(mlogSpec);
        
		mag = null;
		Pxx = null;
		GAMk = null;
		XIk = null;
		Vk = null;
		temp = null;
		prev = null;
		SPU = null;
		Pnn = null;
		muPnn = null;
		Ge = null;
		phase = null;
		log_sigma = null;
		nmag = null;
		nmagtmp = null;
		mod_spec = null;
		temp2 = null;
		real_mod = null;
		imag_mod = null;
		res = null;
		return mframes;
	}
	
	/**
	 * Half-wave subtraction per bin: a magnitude of 5 minus noise of 2 gives 3, while 1 minus 2 is
	 * clamped to 0. nmag must be at least as long as mag.
	 */
	private static float[] specSub(float[] mag, float[] nmag){
		float[] mod_mat = new float[mag.length];
		for (int i = 0; i < mag.length; i++){
			mod_mat[i] = mag[i]-nmag[i];
			if (mod_mat[i] < 0){
				mod_mat[i] = 0;
			}
		}
		return mod_mat;
	}
	
	/**
	 * Symmetric window of l points. The loop computes values up to l/2 and mirrors each one, with
	 * 6.2831853072 as 2*pi. For l = 5, w[0] = 0.08 and w[2] = 0.54+0.46 = 1. l must be at least 2,
	 * because l-1 is a divisor.
	 */
	private static float[] Hamming(int l){
		float[] w = new float[l];
		for (int k = 0; k < l / 2 + 1; k++){
			w[k] = (float) (0.54 - 0.46 * Math.cos( 6.2831853072 * k / (l - 1)));
			w[l - k -1] = w[k];
		}
		return w;
	}
	
/**
 * Same mirrored loop with coefficients 0.5 and 0.5, so the ends are 0; for l = 5 the middle value
 * is 1.
 */
private static float[] Hanning(int l){
	float[] w = new float[l];
	for (int k = 0; k < l / 2 + 1; k++){
		w[k] = (float) (0.5 - 0.5 * Math.cos( 6.2831853072 * k / (l - 1)));
		w[l - k - 1] = w[k];
	}
	return w;
}

/**
 * Three-term window, where 12.5663706144 is 4*pi. The ends are 0.42-0.5+0.08 = 0, and for odd l
 * the middle is 0.42+0.5+0.08 = 1.
 */
private static float[] Blackmann(int l){
	float[] w = new float[l];
	for (int k = 0; k < l / 2 + 1; k++){
		w[k] = (float) (0.42 - 0.5 * Math.cos(6.2831853072 * k / (l - 1))
				+ 0.08 * Math.cos(12.5663706144 * k / (l - 1)));
		w[l - k - 1] = w[k];
	}
	return w;
}
	

/**
 * All ones; the mirrored loop covers every index.
 */
private static float[] Rect(int l){
	float[] w = new float[l];
	for (int k = 0; k < l / 2 + 1; k++){
		w[k] = 1;
		w[l - k - 1] = w[k];
	}
	return w;
}

/**
 * Half-sample-shifted raised cosine 0.5-0.5*cos(2*pi*(k+0.5)/l) scaled by sqrt(2*nshift/(l*l/4 +
 * 1/4)). For l = 256 and nshift = 32 the scale is sqrt(64/16384.25), about 0.0625. frame passes
 * nshift = nlen, while overlapAdd passes the real hop.
 */
private static float[] GriffinLim(int l, int nshift){
	float[] w = new float[l];
	for (int k = 0; k < l / 2 + 1; k++){
		w[k] = (float) ((Math.sqrt((2 * nshift)/(Math.pow((0.5 * l), 2) + Math.pow(-0.5, 2))))*
				(0.5 - ((Math.cos(2 * Math.PI * (k + (0.5)) / (l))) * (0.5))));
		w[l - k - 1] = w[k];
	}
	return w;
}

/**
 * Replaces each frame's spectrum according to SpecState2.getModString. "Unit magnitude" keeps the
 * phase with magnitude 1, "Zero phase" keeps the magnitude with phase 0, and "Random phase" keeps
 * the magnitude with a uniform phase in [0, 2*pi). The inverse FFTs give the new frames, and the
 * display spectrogram is built as in enhSpec.
 */
public static float[][] Modify(){
	float res[] = new float[nfft];
	float mod_spec[] = new float[nfft];
	float real_mod[] = new float[nfft];
	float imag_mod[] = new float[nfft];
	float mag[] = new float[nfft];
	float phase[] = new float[nfft];
	float[][] MOD_spec = new float[nfft][(int) nsegs];
	short mlogSpec[][] = new short[nfft][(int)nsegs];
	float mlogspectrum[][] = new float[nfft][(int)nsegs];
	float[][] mframes = new float[nlen][(int)nsegs];
	float[][] phaseMat = SpecState3.getPhase();
	for (int j = 0; j < nsegs; j++){
		FFT fft = new FFT(nfft, 8000);
		for (int i = 0; i < nfft; i++){
			mag[i] = Spec[i][j];
			// If no string matches, the arrays keep what earlier frames left in them, or zeros on
			// the first frame.
			if (SpecState2.getModString() == "Unit magnitude"){
				mod_spec[i] = 1.0f;
				phase[i] = phaseMat[i][j];
				MOD_spec[i][j] = mod_spec[i];				
			}else if(SpecState2.getModString() == "Zero phase"){
				mod_spec[i] = mag[i];
				phase[i] = 0;
				MOD_spec[i][j] = mod_spec[i];
			}else if (SpecState2.getModString() == "Random phase"){
				mod_spec[i] = mag[i];
				phase[i] = (float)(2*Math.PI*Math.random());
				MOD_spec[i][j] = mod_spec[i];
			}
			real_mod[i] = (float) (mod_spec[i]*Math.cos(phase[i]));
			imag_mod[i] = (float) (mod_spec[i]*Math.sin(phase[i]));
		}
		fft.inverse(real_mod, imag_mod, res);
		for (int i = 0; i < nlen; i++){
			mframes[i][j] = res[i];
	}	
	}
	// Same normalisation and dB conversion as at the end of enhSpec.
	minmaxmlinearmag(MOD_spec);
	for (int j = 0; j < nsegs; j++){
		for (int i = 0; i < nfft; i++){
			MOD_spec[i][j] = MOD_spec[i][j]/(mlinmax-mlinmin);
			mlogspectrum[i][j] = (float) (20 * Math.log10(MOD_spec[i][j]));
			if (Float.isInfinite(mlogspectrum[i][j])){
				mlogspectrum[i][j] = min;
			}
			mlogSpec[i][j] = (short) mlogspectrum[i][j];
	}
	}
	minmaxspec2(mlogSpec);
	
	SpecState3.setMSpec(mlogSpec);
	return (mframes);
}
/**
 * Adds a recorded noise file to the data at the SNR set in SpecState2 and returns len samples
 * scaled to a peak of 16383. The file is chosen by noise type, and Babble file names also include
 * the speaker count.
 */
public static float[] addNoise(){
	float[] mod_data = new float[len];
	String noiseFile = null;
	if (SpecState2.getNoiseType() == "White"){
		noiseFile = "white8k_20s.wav";
	}else if (SpecState2.getNoiseType() == "Pink"){
		noiseFile = "pink8k_20s.wav";
	}else if (SpecState2.getNoiseType() == "Babble"){
		CharSequence numSpk = SpecState2.getNumSpeakers();
		noiseFile = "babble8k_" + numSpk + "_20s" + ".wav";
	}else if (SpecState2.getNoiseType() == "Street"){
    	noiseFile = "street8k_20s.wav";
	}else if (SpecState2.getNoiseType() == "Car"){
    	noiseFile = "car8k_20s.wav";
	}else if (SpecState2.getNoiseType() == "Jet"){
    	noiseFile = "jet8k_20s.wav";
	}else if (SpecState2.getNoiseType() == "Airport"){
    	noiseFile = "airport8k_20s.wav";
	}else if (SpecState2.getNoiseType() == "Train"){
    	noiseFile = "train8k_20s.wav";
	}else if (SpecState2.getNoiseType() == "Restaurant"){
    	noiseFile = "restaurant8k_20s.wav";
	}
	int noiseDB = SpecState2.getNoiseLevel();
	float[] room = Wave.wavread(noiseFile);
	float[] mod_noise = new float[room.length];
		
	// The power ratio for the chosen level in dB: 15 dB gives 10^1.5 = 31.6, and 0 dB gives 1.
	float SNR = (float)Math.pow(10,(noiseDB/10.0)); 
	// Both signals lose their mean first, so calcVar, which averages squares, gives their
	// variance; data is changed in place.
	float mean =  calcMean(data);
	float rm_mean = calcMean(room);
	for (int i = 0; i < len; i++){
		data[i] = data[i] - mean;
	}
	for (int i = 0; i < room.length; i++){
		room[i] = room[i] - rm_mean;
	}
	// Target noise standard deviation, sqrt(var(data)/SNR): a variance of 1,000,000 at 15 dB gives
	// sqrt(1,000,000/31.6), about 178.
	float mod_var = (float) (Math.pow((calcVar(data)/SNR),0.5));
	float rm_var = calcVar(room);
	float rm_std = (float) (Math.pow(rm_var,0.5));
	// Random start inside the noise recording so that the data length fits. The recording must be
	// longer than the data, otherwise the start is negative.
	int room_len = (room.length - data.length)-1;
    int st_pos = (int) Math.floor(Math.random() * room_len);
	for (int i = 0; i < room.length; i++){
		// The noise is scaled to unit standard deviation and then to the target.
		room[i] = room[i]/rm_std;
		mod_noise[i] = room[i] * mod_var;
	}
	int sample_num = 0;
	// Mixes the noise from st_pos onward with the data, sample for sample.
	for (int i = st_pos; i < (data.length+st_pos-1); i++){
		mod_data[sample_num] = mod_noise[i] + data[sample_num];
		sample_num++;
	}
	float max = maxVal(mod_data);
	for (int i = 0; i < mod_data.length;i++){
		mod_data[i] = (mod_data[i]/max) * 16383;
	}
	maxVal(mod_data);
	return mod_data;
}

/**
 * Mean of squares, which equals the variance only for zero-mean input; an empty array gives NaN.
 */
private static float calcVar(float[] x) {
    float square_sum = 0;
    for (int i = 0; i < x.length; i+=1) {
		square_sum += Math.pow(x[i],2);
    }
    return square_sum/x.length;
}

/**
 * Arithmetic mean; an empty array gives NaN.
 */
private static float calcMean(float[] x) {
    float sum = 0;
    for (int i = 0; i < x.length; i+=1) {
		sum += x[i];
    }
    return sum/x.length;
}

/**
 * Returns the largest element, starting from t[0], so t must not be empty. It also sets the static
 * minSig to the last element found below the running maximum, or to t[0] if there is none.
 */
public static float maxVal(float[] t)    
{
    float maximum = t[0];   // start with the first value
    minSig = t[0];
    for (int i=1; i<t.length; i++) {
        if (t[i] > maximum) {
            maximum = t[i];   // new maximum
        }
        if (t[i] < maximum) {
        	minSig = t[i];
        }
    }
    return maximum;
}

/**
 * Smallest element, starting from t[0]; t must not be empty.
 */
public static float minVal(float[] t)    
{
    float min = t[0];   // start with the first value
    for (int i=1; i<t.length; i++) {
        if (t[i] < min) {
            min = t[i];   // new minimum
        }
    }
    return min;
}
///////////////////////////////////////////////////////////////////////////////
// gje(A, b) solves the matrix equation A*x = b, where 'A' is a square
// n-by-n matrix and 'b' is an n-by-1 column vector, using elimination
// with partial pivoting followed by back substitution.
// If the matrix A is singular or nearly singular, a RuntimeException
// is thrown.

public static double[] gje(double[][] A, double[] b) {
  
  // COMPUTE ROW ( PARTIAL ) PIVOTING FIND MAX
  
  int N = b.length;
  
  // Forward elimination column by column. A and b are modified in place (rows swapped, entries
  // below the diagonal reduced), so callers lose their inputs.
  for (int p = 0; p < N; p++) {

    // find pivot row and swap
    
    int maxg  = p;
    
    for (int i=p+1; i<N; i++)
      if ( Math.abs(A[i][p]) > Math.abs(A[maxg][p]) ) maxg = i;
    
    // Row swaps exchange array references, and b is swapped alongside to keep each equation
    // matched. For example, A = [[0,1],[2,0]] and b = [3,4] become [[2,0],[0,1]] and [4,3], giving
    // x = [2,3].
    double[] temp = A[p]; A[p] = A[maxg]; A[maxg] = temp; 
    double  t =  b[p];  b[p]  = b[maxg];  b[maxg] = t;
    
    //check for singular matrix
    
    if ( Math.abs(A[p][p]) <= EPSILON ) throw new RuntimeException("Matrix is singular or nearly singular");

    // pivot within b
    
    for (int i = p+1; i < N; i++ ) {
      // alpha removes A[i][p]; starting j at p is enough because earlier columns are already zero
      // in the rows below p.
      double alpha = A[i][p]/A[p][p];
      b[i] -= b[p]*alpha; 
      for (int j=p;  j<N; j++) 
        A[i][j] -= A[p][j]*alpha; 
    }
  } 
  
  // DO BACK SUBSTITUTION
  
  double[] x = new double[N]; 

  // Back substitution from the last row, using the x values already found for the rows below.
  for (int i=N-1; i >= 0; i-- ) { 
    double sum = 0.0; 
    for (int j = i+1; j < N; j++) sum += A[i][j]*x[j]; 
    x[i] = (b[i]-sum)/A[i][i]; 
  }
  
  return x;
}
////////////////////////////////////////////////////////////////////////////////

public static double[][] autoCorr(short[][] sframes, int Order, int mnsegs, int mnlen){
	
	// The division is integer before rounding: 200 segments give a mod of 2, so progress is sent
	// every second frame, and 91 to 179 segments give 1.
	int mod = Math.round(mnsegs / 90);
	// Rows are lags 0 to Order, so Order+1 must not exceed mnlen, and rows past Order stay zero.
	// Each value is the lag-product sum over the frame divided by mnlen; a frame [1,2,3] at lag 1
	// gives (2+6)/3, about 2.67.
	double[][] autoCorr = new double[mnlen][mnsegs];
	for (int i = 0; i < mnsegs; i++){
		for (int j = 0; j < Order+1; j++){
			for (int k = 0; k < (mnlen-j); k++){
				// The short products are promoted to int, where 32767*32767 fits, and the sum
				// accumulates in double.
				autoCorr[j][i] = autoCorr[j][i] + (sframes[k][i]*sframes[k+j][i]);
			}
			autoCorr[j][i] = autoCorr[j][i]/ mnlen;
		}
		// Progress updates, throttled for long inputs
		if (mnsegs > 90){
			if(i % mod == 0){
				nHandler2.sendEmptyMessage(0);
		}
	}else{
		nHandler2.sendEmptyMessage(0);
	}
	}
	return autoCorr;
}


public static double[][] lpc(double[][] autoCorr, int mnsegs, int mnlen) {

	// Runs the Levinson-Durbin recursion for each segment. Row j of a holds the order j+1
	// predictor, and P holds each order's error power. lpcOrder must already be set, and autoCorr
	// must have lags up to lpcOrder.
	double[][] LPCs = new double[lpcOrder][mnsegs];
	
	P = new float[lpcOrder][mnsegs];
	nHandler2.sendEmptyMessage(1);
	// Levinson-Durbin recursion for every segment
	for (int i = 0; i < mnsegs; i++){
		double[][] a = new double[lpcOrder][lpcOrder];
		// Order 1: a = -r1/r0 and the error is r0*(1-a*a); r0 = 1 and r1 = 0.5 give a = -0.5 and
		// an error of 0.75. A segment with r0 of 0 produces NaN.
		a[0][0]  = -(autoCorr[1][i]/autoCorr[0][i]);
		P[0][i] = (float) (autoCorr[0][i]*(1-a[0][0]*a[0][0]));
		for (int j = 1; j < lpcOrder; j++){
			double iSum = 0;
			for (int k = 0; k < j; k++) {
				iSum += a[j-1][k]*autoCorr[j-k][i];
			}
			// The reflection coefficient for order j+1 comes from the next lag and the previous
			// predictor, divided by the previous error.
			a[j][j] = -(autoCorr[j+1][i]+iSum)/(P[j-1][i]);

			for (int k = 0; k < j; k++) {
				// Updates the lower coefficients from the previous order's coefficients taken in
				// reverse order.
				a[j][k] = a[j-1][k]+ a[j][j]*a[j-1][j-k-1];
			}
			P[j][i] = (float) (P[j-1][i]*(1-a[j][j]*a[j][j]));
		}

		// Only the final order's coefficients are kept.
		for (int j = 0; j < lpcOrder; j++){
			LPCs[j][i] = a[lpcOrder-1][j];
		}
	}
	
	return LPCs;
}

// Synchronized: the redraw and the recalculation after a settings change may both run it, and
// it works in shared static fields.
public static synchronized void calcSpec(int fs, float[] buffer, short f, short g, boolean LPCflg){

	// Derives the frame parameters from "duration" and "overlap" in milliseconds, corrects invalid
	// settings, saves them and reports each change to nHandler. It then frames the data, takes the
	// FFT magnitude and phase of every segment, and builds the dB spectrogram.
	boolean recalc = false;
	
	// f and g are the sample maximum and minimum that frame uses for scaling.
	smax = f;
	smin = g;
	data = buffer;
    len = data.length;
	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
    int tlen = sharedPreferences.getInt("duration", 32);
    int tshift = sharedPreferences.getInt("overlap", 4);
    boolean mod_flag = false;
    // A zero overlap would give a zero hop, which the segment count divides by, so it is replaced
    // with 2 ms.
    if(tshift == 0){
    	tshift = 2;
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
		SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("overlap", tshift);
        editor.commit();
        
		Message progressmessage = new Message();
		progressmessage.arg1 = tshift;
		progressmessage.arg2 = 1;
		nHandler.sendMessage(progressmessage); 

    }
    // Window duration validation - if less than 3 ms, then tlen is set to 3 ms (minimum)
    if (tlen < 3){
    	tlen = 3;
    	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
		SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("duration", tlen);
        editor.commit();
        
		Message progressmessage = new Message();
		progressmessage.arg1 = tlen;
		progressmessage.arg2 = 2;
		nHandler.sendMessage(progressmessage);  
    }
    // Duration / Overlap validation - if overlap is longer than the window length, 
    // then the window length is set equal to the overlap. 
    
    if (tlen < tshift){
    	recalc = true;
    }
    // Raises the duration to the overlap.
    while (tlen < tshift) {
    	tlen++;
    }
    if(recalc){
		Message progressmessage = new Message();
		progressmessage.arg1 = tlen;
		progressmessage.arg2 = 3;
		nHandler.sendMessage(progressmessage);
		recalc = false;
    }
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
	SharedPreferences.Editor editor = sharedPref.edit();
    editor.putInt("duration", tlen);
    editor.commit();
    // Converts integer milliseconds to samples: at an fs of 8000, 32 ms gives 256 and 4 ms gives
    // 32.
    nshift = (int) Math.floor((tshift * fs)/1000);
    nlen = (int) Math.floor((tlen * fs)/1000);
    // The FFT length comes from the fourth entry of prefsLookup.prefsStrings.
    nfft = Integer.parseInt(prefsLookup.prefsStrings(sharedPreferences)[3]);

    // check nfft value
    // FFT much longer than the window - decrease FFT length;
    // FFT shorter than the window - increase FFT length
    
    if (nlen <= nfft){
    	while (nfft > (5*nlen)){
    		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
    		SharedPreferences.Editor editor2 = sharedPreferences.edit();
    		String nfft_pref = sharedPreferences.getString("fft_len", "1");
    		mod_flag = true;
    		int fft_pref = Math.max(Integer.parseInt(nfft_pref) - 1, 1);
    		if (fft_pref != 1){
    			String new_pref = "";
    			if (fft_pref < 1){
    				fft_pref = 1;
    				new_pref = String.valueOf(fft_pref);
    			}else{
    				new_pref = String.valueOf(fft_pref);
    			}	
    			editor2.putString("fft_len", new_pref);
    			editor2.commit();
    			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
    			nfft = Integer.parseInt(prefsLookup.prefsStrings(sharedPreferences)[3]);  
    		}else{
    			String new_pref = String.valueOf(fft_pref);
    			editor2.putString("fft_len", new_pref);
    			editor2.commit();
    			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
    			nfft = Integer.parseInt(prefsLookup.prefsStrings(sharedPreferences)[3]);
    			break;
    		}
    	}
    	if(mod_flag){
    		Message progressmessage = new Message();
    		progressmessage.arg1 = nfft;
    		progressmessage.arg2 = 4;
    		nHandler.sendMessage(progressmessage);
    	}
    	float padding[] = new float[nfft];
        for (int i = nlen; i < nfft-1;i++){
        	padding[i] = 0;
        }
    }else if(nlen > nfft) {
	    while (nfft < nlen){
	    	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
			SharedPreferences.Editor editor2 = sharedPreferences.edit();
			String nfft_pref = sharedPreferences.getString("fft_len", "1");
			int fft_pref = Integer.parseInt(nfft_pref) + 1;
			String new_pref = String.valueOf(fft_pref);
			editor2.putString("fft_len", new_pref);
			editor2.commit();
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
			nfft = Integer.parseInt(prefsLookup.prefsStrings(sharedPreferences)[3]);
	    	mod_flag = true;
	    }
		if(mod_flag){
			Message progressmessage = new Message();
			progressmessage.arg1 = nfft;
			progressmessage.arg2 = 5;
			nHandler.sendMessage(progressmessage);
		}
	    	float padding[] = new float[nfft];
	        for (int i = nlen; i < nfft-1;i++){
	        	padding[i] = 0;
	        }			
		}
    
	    //Overlap length validation - smaller than 10% of nlen
	    
	    if (nshift < (0.1*nlen)){
	    	float new_nshift = (float) (0.1*nlen);
	    	nshift = (int) Math.round(new_nshift);
	    
	    	float new_tshift = ((float)(nshift/8000.0))*1000;
			SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
			SharedPreferences.Editor editor2 = sharedPref2.edit();
			int new_pref = Math.round(new_tshift);
	        editor2.putInt("overlap", new_pref);
	        editor2.commit();
	        
			Message progressmessage = new Message();
			progressmessage.arg1 = new_pref;
			progressmessage.arg2 = 6;
			nHandler.sendMessage(progressmessage);  
	    
	    }
      
    // The division is integer before ceil: 8000 samples with nlen 256 and nshift 32 give 1 + 242 =
    // 243 segments. The data must be at least nlen samples long.
    nsegs = 1 + (float)Math.ceil((data.length - nlen)/nshift);

    Qk = (float)sharedPreferences.getInt("spu_seekbar", 30)/100;
    Xmin = (float)sharedPreferences.getInt("threshold_seekbar", 0);
    XImin = (float)Math.pow(10, (Xmin/10));
    int j = 0;
    int i = 0;
    float[][] spectrum = new float[nfft][(int) nsegs];
	float[][] logspectrum = new float[nfft][(int) nsegs];
	float[][] phaseMat = new float[nfft][(int) nsegs];
	short[][] sframes = new short[nlen][(int) nsegs];
	logSpec = new short[nfft][(int) nsegs];
	Spec = new float[nfft][(int) nsegs];
	final float[] real = new float[nfft];
	final float[] imag = new float[nfft];
	final float[] array = new float[nfft];
    float[] tmpi, tmpr;

	// frame also fills the static sframes; this local name refers to the same array.
	sframes = frame();
  // Loops once for every segment
    try{ 

    for(j = 0; j < nsegs; j++){
		FFT fft  = new FFT(nfft, 8000);
		// Only the first nlen entries of array are written, and the rest stay zero from
		// allocation, so each frame is zero-padded to nfft.
		for (i = 0; i < nlen; i++) {  
			 array[i] = sframes[i][j]; // For each of the samples in the segment
		}
		fft.forward(array);				// Forward FFT of the frame
		fft.getSpectrum();
		tmpi = fft.getImaginaryPart();
		tmpr = fft.getRealPart();
		
		// For every bin the magnitude of the real and imaginary parts, scaled by nfft, and the phase
		for (i = 0; i < nfft; i++){
			real[i] = tmpr[i];
			imag[i] = tmpi[i];
			spectrum[i][j] = (float) Math.sqrt((real[i]*real[i]) + (imag[i] * imag[i]));
			// The magnitude is divided by nfft, and the phase comes from atan2, between -pi and
			// pi.
			spectrum[i][j] = Math.abs(spectrum[i][j]/nfft);
			phaseMat[i][j] = (float)Math.atan2(imag[i], real[i]);
			Spec[i][j] = spectrum[i][j];
		}
	}
	// linmax and linmin come from segments 1 onward. linmin starts at 0, so for these magnitudes
	// the divisor is the peak.
	linmax = minmaxlinearmag(spectrum);
	minmaxlinearphase(phaseMat);
 // Convert spectrum to logarithmic 
	for (j = 0; j < nsegs; j++) {	
	    for (i = 0; i < nfft; i++) { //This is conversion to dB

			spectrum[i][j] = spectrum[i][j]/(linmax-linmin);
			// A zero bin (digital silence) is floored at -200 dB, far below any dynamic range, so
			// it draws as the quietest level rather than casting negative infinity to 0 dB.
			logspectrum[i][j] = (float) (20 * Math.log10(Math.max(spectrum[i][j], 1e-10)));
			logSpec[i][j] = (short) logspectrum[i][j];
			
		}
	}
    minmaxspec(logSpec);
    // enhSpec and Modify read this phase matrix.
    SpecState3.setPhase(phaseMat);
    isLPC = SpecState.getShowLPC();       //Check whether changes are needed for LPC spectrogram
    // The LPC envelope is recomputed only when the display wants it, the caller allows it, it is
    // missing or marked changed, and SpecState2 does not report it as shown.
    if(isLPC == true && LPCflg == true) {
    	if (SpecState3.getLPClogSpec() == null || SpecState.getLPCchanged() == true){ //Check whether LPC spectrum is available
    		if(SpecState2.getLPCshown() == false){
    			CalcLPCspec();
    		}
    	}
    }
    }catch(Exception e){
    	e.printStackTrace();
    }

}


/**
 * Computes the LPC envelope spectrogram: autocorrelation and Levinson-Durbin for each frame, then
 * the FFT of each prediction polynomial, giving P/|A|^2 in dB. Spec types 0 and 1 analyse the
 * original frames from frame; other types analyse the modified frames published by overlapAdd. Any
 * exception is printed, and the end message and flag resets still follow.
 */
public static void CalcLPCspec(){
	nHandler.sendEmptyMessage(1);
	nHandler.sendEmptyMessage(0);
	double[][] LPC = new double[lpcOrder][(int) nsegs];
	try{
		Log.d("LPCMAGSPEC", "STARTED");
    	
    	SharedPreferences shrpref2 = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
    	String[] StringVals = prefsLookup.prefsStrings(shrpref2);
    	// lpcOrder is set here, before autoCorr and lpc read it.
    	lpcOrder = SpecState.getLPCOrder();

        int Mnfft;
    	int Mnsegs;
    	int Mnlen;
    	double[][] autoCorr;
    	if(SpecState2.getSpecType() == 0 || SpecState2.getSpecType() == 1){
        	Mnfft = Integer.parseInt(StringVals[3]);
        	Mnsegs = (int)nsegs;
        	Mnlen = nlen;
        	autoCorr = autoCorr(sframes, lpcOrder, Mnsegs, Mnlen);
        }else{
        	Mnfft = SpecState3.getMNfft();
        	Mnsegs = (int) SpecState3.getMNsegs();
        	Mnlen = SpecState3.getMNlen();
        	autoCorr = autoCorr(SpecState3.getMFrames(), lpcOrder, Mnsegs, Mnlen);
        }
        Log.d("LPCMAGSPEC", "Mframes length = " + SpecState3.getMFrames().length + ", Mnfft = " + Mnfft);
        LPC = lpc(autoCorr, Mnsegs, Mnlen);
        FFT fft_lpc;
		final float[] real2 = new float[Mnfft];
		final float[] imag2 = new float[Mnfft];
		float[][] lpcspectrum = new float[Mnfft][Mnsegs];
		float[][] lpclogspectrum = new float[Mnfft][Mnsegs];
		short[][] LPClogSpec = new short[Mnfft][Mnsegs];
		float[] lpcarray = new float[Mnfft];
		float[] tmpi2, tmpr2;
		nHandler2.sendEmptyMessage(2);
		for(int j = 0; j < Mnsegs; j++){
			fft_lpc = new FFT(Mnfft,8000);
			// Prediction filter coefficients: 1, a1..ap, zero padded to Mnfft
			for(int i=0; i < Mnfft;i++){
				if (i > lpcOrder){
					lpcarray[i] = 0;
				}else{
					if (i == 0){
					lpcarray[i] = 1;
					}else{
						lpcarray[i] = (float) LPC[i-1][j];
					}
				}
			}
			fft_lpc.forward(lpcarray);
			tmpi2 = fft_lpc.getImaginaryPart();// The imaginary part of the input frame in a resulting array.
			tmpr2 = fft_lpc.getRealPart();// The real part of the input frame in a resulting array.
			for (int i = 0; i < Mnfft; i++){
				real2[i] = tmpr2[i];
				imag2[i] = tmpi2[i];
				// The envelope is the final error power divided by |A|^2, then 20*log10 is taken.
				// An error of 0.75 with |A| = 0.5 gives 3, about 9.5 dB.
				lpcspectrum[i][j] = (float) (P[lpcOrder-1][j]/(Math.pow(Math.sqrt((real2[i]*real2[i])+(imag2[i]*imag2[i])),2)));
				lpclogspectrum[i][j] = (float) (20 * Math.log10(lpcspectrum[i][j]));
				LPClogSpec[i][j] = (short) lpclogspectrum[i][j];
				
			}
		}
		// The range is stored in min2 and max2 for GetLPCMin and GetLPCMax.
		minmaxlpcspec(LPClogSpec, Mnsegs, Mnfft);
		SpecState3.setLPClogSpec(LPClogSpec);
	}catch(Exception e){
    	e.printStackTrace();
    }
	// Sent, and the flags cleared, whether or not the computation threw.
	nHandler2.sendEmptyMessage(3);
	SpecState.setLPCchanged(false);
	SpecState2.setLPCchanged(false);
	if(SpecState2.getSpecType() == 1 || SpecState2.getSpecType() == 0){
		SpecState.setLPCchanged(false);
	}else if (SpecState2.getSpecType() == 2){
		SpecState2.setLPCchanged(false);
	}
}	


/**
 * Finds the dB range in min and max over segments 1 onward. Both start at 0, so max is never
 * negative and min never positive, and a value is tested against min only when it does not raise
 * max.
 */
public static void minmaxspec(short[][] mlogSpec){
		min = 0;
		max = 0;
		for(int j = 1; j < nsegs; j++){
			for(int i = 0; i < nfft; i++){
				if(max < mlogSpec[i][j]){
					max = mlogSpec[i][j];
				}else if (min > mlogSpec[i][j]){
					min = mlogSpec[i][j];
				}	

			}
		}
	}

	/**
	 * Same scan for linear magnitudes, stored in linmin and linmax; returns linmax.
	 */
	public static float minmaxlinearmag(float[][] spec){
		linmin = 0;
		linmax = 0;
		for(int j = 1; j < nsegs; j++){
			for(int i = 0; i < nfft; i++){
				if(linmax < spec[i][j]){
					linmax = spec[i][j];
				}else if (linmin > spec[i][j]){
					linmin = spec[i][j];
				}
			}
		}
		return linmax;
	}	
	/**
	 * Same scan for the modified magnitudes, into mlinmin and mlinmax.
	 */
	public static float minmaxmlinearmag(float[][] spec){
		mlinmin = 0;
		mlinmax = 0;
		for(int j = 1; j < nsegs; j++){
			for(int i = 0; i < nfft; i++){
				if(mlinmax < spec[i][j]){
					mlinmax = spec[i][j];
				}else if (mlinmin > spec[i][j]){
					mlinmin = spec[i][j];
				}
			}
		}
		return mlinmax;
	}	
	/**
	 * Same scan into lpclinmin and lpclinmax over nsegs by nfft.
	 */
	public static float minmaxmlinearlpcmag(float[][] spec){
		lpclinmin = 0;
		lpclinmax = 0;
		for(int j = 1; j < nsegs; j++){
			for(int i = 0; i < nfft; i++){
				if(lpclinmax < spec[i][j]){
					lpclinmax = spec[i][j];
				}else if (lpclinmin > spec[i][j]){
					lpclinmin = spec[i][j];
				}
			}
		}
		return lpclinmax;
	}	
	/**
	 * Same scan for the phase matrix, into phasemin and phasemax.
	 */
	public static float minmaxlinearphase(float[][] spec){
		phasemin = 0;
		phasemax = 0;
		for(int j = 1; j < nsegs; j++){
			for(int i = 0; i < nfft; i++){
				if(phasemax < spec[i][j]){
					phasemax = spec[i][j];
				}else if (phasemin > spec[i][j]){
					phasemin = spec[i][j];
				}
			}
		}
		return phasemax;
	}
	
	/**
	 * Same scan for the modified dB spectrogram, also skipping bin 0.
	 */
	public static void minmaxspec2(short[][] mlogspectrum){
		mspecmin = 0;
		mspecmax = 0;
		for(int j = 1; j < nsegs; j++){
			for(int i = 1; i < nfft; i++){
				if(mspecmax < mlogspectrum[i][j]){
					mspecmax = mlogspectrum[i][j];
				}else if (mspecmin > mlogspectrum[i][j]){
					mspecmin = mlogspectrum[i][j];
					if (Double.isInfinite(mlogspectrum[i][j])) {mspecmin = 0;}
				}
			}
		}
	}
	/**
	 * Same scan using the given sizes, so it matches the LPC spectrogram's own dimensions.
	 */
	public static void minmaxlpcspec(short[][] spec, int mnsegs, int mnfft){
		min2 = 0;
		max2 = 0;
		for(int j = 1; j < mnsegs; j++){
			for(int i = 0; i < mnfft; i++){
				if(max2 < spec[i][j]){
					max2 = spec[i][j];
				}else if (min2 > spec[i][j]){
					min2 = spec[i][j];
				}
			}
		}
	}
	/**
	 * Range of the resynthesis frames over segments 1 onward; overlapAdd scales its short copy by
	 * mMax.
	 */
	public static void minmaxmframes(float[][] mframes){
		mMin = 0;
		mMax = 0;
		for(int j = 1; j < nsegs; j++){
			for(int i = 0; i < nlen; i++){
				if(mMax < mframes[i][j]){
					mMax = mframes[i][j];
				}else if (mMin > mframes[i][j]){
					mMin = mframes[i][j];
				}
			}
		}
	}
	/**
	 * The getters return the shared arrays themselves and the most recently computed values.
	 */
	public static short[][] GetLogSpec(){
		return logSpec;
	}
	public static short[][] GetFrames(){
		return sframes;
	}
	public static short GetMax(){
		return max;
	}
	public static short GetMin(){
		return min;
	}
	public static short GetLPCMax(){
		return max2;
	}
	public static short GetLPCMin(){
		return min2;
	}
	public static short GetsMax(){
		return smax;
	}
	public static short GetsMin(){
		return smin;
	}
	public static int getSeglen(){
		return nlen;
	}
	public static int getSpeclen(){
		return nfft;
	}
	public static float getSegs(){
		return nsegs;
	}
	public static float GetmMin(){
		return mMin;
	}
	public static float GetmMax(){
		return mMax;
	}
	public static short GetmSpecMax(){
		return mspecmax;
	}
	public static short GetmSpecMin(){
		return mspecmin;
	}
	/**
	 * Drops the large arrays; calcSpec must run again before any method that reads them.
	 */
	public static void clearAll(){
		P = null;
		logSpec = null;
		Spec = null;
		sframes = null;
		data = null;
	}
}
