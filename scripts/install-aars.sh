#!/usr/bin/env bash
# Maven cannot put an Android library (.aar) on a classpath. This script fetches each .aar the
# build needs, takes its classes.jar and installs that as local.aar:<name>:<version> into
# local-repo/, a file repository inside the project (git-ignored) that pom.xml declares.
set -euo pipefail
cd "$(dirname "$0")/.."
repo="$PWD/local-repo"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
for coords in \
    androidx.room:room-runtime:2.6.1 \
    androidx.room:room-ktx:2.6.1 \
    androidx.sqlite:sqlite:2.4.0 \
    androidx.sqlite:sqlite-framework:2.4.0 \
    androidx.arch.core:core-runtime:2.2.0 \
    androidx.lifecycle:lifecycle-livedata-core:2.8.7 \
    com.google.android.gms:play-services-basement:18.3.0 \
    androidx.test:monitor:1.8.0 \
    androidx.test.espresso:espresso-idling-resource:3.7.0; do
    IFS=: read -r group name version <<< "$coords"
    [ -f "$repo/local/aar/$name/$version/$name-$version.jar" ] && continue
    mvn -B -q -Dstyle.color=never org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy \
        -Dartifact="$group:$name:$version:aar" -DoutputDirectory="$work"
    unzip -q -o "$work/$name-$version.aar" classes.jar -d "$work/$name"
    mvn -B -q -Dstyle.color=never org.apache.maven.plugins:maven-install-plugin:2.5.2:install-file \
        -Dfile="$work/$name/classes.jar" -DgroupId=local.aar -DartifactId="$name" \
        -Dversion="$version" -Dpackaging=jar -DlocalRepositoryPath="$repo"
done
