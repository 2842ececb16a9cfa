package com.brivano.russie;

import static org.junit.Assert.*;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Collections;
import java.util.StringJoiner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adselection.AdSelectionConfigBuilders;
import adselection.ReportImpressionRequests;
import audio.WavExtractorFactory;
import customaudience.AdDataBuilders;
import customaudience.CustomAudienceBuilders;
import customaudience.JoinCustomAudienceRequestBuilders;
import customaudience.LeaveCustomAudienceRequestBuilders;
import customaudience.TrustedBiddingDataBuilders;
import resources.ResourcesLoaders;
import strings.StringJoiners;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final AdTechIdentifier BUYER = AdTechIdentifier.fromString("buyer.example");

    @Test
    public void customAudienceJoinAndLeave() {
        TrustedBiddingData data = TrustedBiddingDataBuilders.createTrustedBiddingDataBuilder()
                .setTrustedBiddingUri(Uri.parse("https://buyer.example/bidding"))
                .setTrustedBiddingKeys(Collections.singletonList("key")).build();
        AdData ad = AdDataBuilders.createAdDataBuilder()
                .setRenderUri(Uri.parse("https://buyer.example/ad")).setMetadata("{}").build();
        CustomAudience audience = CustomAudienceBuilders.createCustomAudienceBuilder().setBuyer(BUYER).setName("radio")
                .setDailyUpdateUri(Uri.parse("https://buyer.example/update"))
                .setBiddingLogicUri(Uri.parse("https://buyer.example/logic"))
                .setTrustedBiddingData(data).setAds(Collections.singletonList(ad)).build();
        JoinCustomAudienceRequest join = JoinCustomAudienceRequestBuilders.createJoinCustomAudienceRequestBuilder()
                .setCustomAudience(audience).build();
        LeaveCustomAudienceRequest leave = LeaveCustomAudienceRequestBuilders.createLeaveCustomAudienceRequestBuilder()
                .setBuyer(BUYER).setName("radio").build();
        assertEquals("key", join.getCustomAudience().getTrustedBiddingData().getTrustedBiddingKeys().get(0));
        assertEquals(ad, join.getCustomAudience().getAds().get(0));
        assertEquals("radio", leave.getName());
        assertEquals(BUYER, leave.getBuyer());
    }

    @Test
    public void reportImpressionOfAnAdSelection() {
        AdSelectionConfig config = AdSelectionConfigBuilders.createAdSelectionConfigBuilder().setSeller(BUYER)
                .setDecisionLogicUri(Uri.parse("https://buyer.example/decide"))
                .setCustomAudienceBuyers(Collections.singletonList(BUYER))
                .setAdSelectionSignals(AdSelectionSignals.EMPTY).setSellerSignals(AdSelectionSignals.EMPTY)
                .setPerBuyerSignals(Collections.emptyMap())
                .setTrustedScoringSignalsUri(Uri.parse("https://buyer.example/scoring")).build();
        ReportImpressionRequest request = ReportImpressionRequests.createReportImpressionRequest(7L, config);
        assertEquals(7L, request.getAdSelectionId());
        assertEquals(config, request.getAdSelectionConfig());
    }

    @Test
    public void resourcesLoaderStartsEmpty() {
        assertTrue(ResourcesLoaders.createResourcesLoader().getProviders().isEmpty());
    }

    @Test
    public void stringJoinerJoinsAndRefusesNullDelimiter() {
        StringJoiner joiner = StringJoiners.createStringJoiner(", ", "[", "]");
        assertEquals("[a, b]", joiner.add("a").add("b").toString());
        assertThrows(NullPointerException.class, () -> StringJoiners.createStringJoiner(null, "[", "]"));
    }

    @Test
    public void bothFormsGiveAWavExtractor() {
        WavExtractorFactory factory = new WavExtractorFactory();
        Extractor[] plain = factory.createExtractors();
        Extractor[] withUri = factory.createExtractors(Uri.parse("file:///a.wav"), Collections.emptyMap());
        assertTrue(plain.length == 1 && plain[0] instanceof WavExtractor);
        assertTrue(withUri.length == 1 && withUri[0] instanceof WavExtractor);
    }
}
